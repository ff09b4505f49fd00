/*
 * Float keyframe value; the no-argument form holds one keyframe of 0, and createAnimation hands
 * the keyframe list to a FloatKeyframeAnimation.
 */
package animatable;

import java.util.List;

import animation.FloatKeyframeAnimation;
import animation.KeyframeAnimation;

import keyframe.Keyframe;

public class FloatAnimatableValue extends AnimatableValue<Float, Float> {

  public FloatAnimatableValue() {
    super(0f);
  }

  public FloatAnimatableValue(List<Keyframe<Float>> keyframes) {
    super(keyframes);
  }

  @Override public KeyframeAnimation<Float, Float> createAnimation() {
    return new FloatKeyframeAnimation(keyframes);
  }
}
