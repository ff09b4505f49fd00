/*
 * Builds a point animation from two independent float values, one per axis, which a
 * SplitDimensionKeyframeAnimation combines.
 */
package animatable;

import android.graphics.PointF;

import java.util.List;

import animation.KeyframeAnimation;
import animation.SplitDimensionKeyframeAnimation;

import keyframe.Keyframe;

public class SplitPointAnimatableValue implements Animatable<PointF, PointF> {
  public final FloatAnimatableValue xDimension;
  public final FloatAnimatableValue yDimension;

  public SplitPointAnimatableValue(FloatAnimatableValue xDimension, FloatAnimatableValue yDimension) {
    this.xDimension = xDimension;
    this.yDimension = yDimension;
  }

  @Override public List<Keyframe<PointF>> getKeyframes() {
    // There is no joint keyframe list here; callers must use createAnimation or read the two
    // dimension values instead.
    throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
  }

  @Override public KeyframeAnimation<PointF, PointF> createAnimation() {
    return new SplitDimensionKeyframeAnimation(xDimension.createAnimation(), yDimension.createAnimation());
  }

  @Override public boolean isStatic() {
    // Static only when both axes are; one animated axis makes the whole point animated.
    return xDimension.isStatic() && yDimension.isStatic();
  }
}
