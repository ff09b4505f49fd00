/*
 * Base for keyframe-backed values. It holds a keyframe list and wraps a single value as a
 * one-keyframe list. It counts as static when there are no keyframes or just one static keyframe,
 * and subclasses supply createAnimation.
 */
package animatable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import keyframe.Keyframe;

public abstract class AnimatableValue<V, O> implements Animatable<V, O> {
  /**
   * Stored as passed in, so later changes to the caller's list show through here.
   */
  public final List<Keyframe<V>> keyframes;

  public AnimatableValue(V singleValue) {
    this(Collections.singletonList(new Keyframe<>(singleValue)));
  }

  public AnimatableValue(List<Keyframe<V>> keyframes) {
    this.keyframes = keyframes;
  }

  @Override
  public List<Keyframe<V>> getKeyframes() {
    return keyframes;
  }

  @Override public boolean isStatic() {
    // Example: an empty list or one static keyframe gives true; two keyframes give false even if
    // both hold the same value.
    return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    if (!keyframes.isEmpty()) {
      sb.append("values=").append(Arrays.toString(keyframes.toArray()));
    }
    return sb.toString();
  }
}
