/*
 * Point-valued keyframe list that picks its animation type from its first keyframe, and is static
 * only with exactly one static keyframe.
 */
package animatable;

import android.graphics.PointF;

import java.util.List;

import animation.KeyframeAnimation;
import animation.PathKeyframeAnimation;
import animation.PointKeyframeAnimation;

import keyframe.Keyframe;

public class PointAnimatableValue implements Animatable<PointF, PointF> {
  public final List<Keyframe<PointF>> keyframes;

  public PointAnimatableValue(List<Keyframe<PointF>> keyframes) {
    this.keyframes = keyframes;
  }

  @Override public List<Keyframe<PointF>> getKeyframes() {
    return keyframes;
  }

  // A static first keyframe gets the point animation, any other the path animation.
  @Override public KeyframeAnimation<PointF, PointF> createAnimation() {
    // Needs at least one keyframe: on an empty list get(0) throws IndexOutOfBoundsException.
    if (keyframes.get(0).isStatic()) {
      return new PointKeyframeAnimation(keyframes);
    } else {
      return new PathKeyframeAnimation(keyframes);
    }
  }

  @Override public boolean isStatic() {
    // Unlike AnimatableValue, an empty list counts as not static here.
    return keyframes.size() == 1 && keyframes.get(0).isStatic();
  }
}
