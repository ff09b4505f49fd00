/*
 * Groups nine animatable shape properties, fixed in the constructor and read through getters.
 * buildTransform hands this whole object, not single properties, to a TransformKeyframeAnimation.
 * The no-argument constructor leaves every property null.
 */
package animatable;

import android.graphics.PointF;

import animation.TransformKeyframeAnimation;

import content.Content;

import drawable.CompositionDrawable;

import layer.BaseLayer;

import model.ContentModel;

public class ShapeContent implements ContentModel {

  /**
   * Concretely a PointAnimatableValue, so its animation type follows its first keyframe.
   */
  public final PointAnimatableValue path;
  /**
   * Typed as Animatable, so either a PointAnimatableValue or a SplitPointAnimatableValue fits
   * here.
   */
  public final Animatable<PointF, PointF> position;
  public final ColorAnimatableValue color;
  public final FloatAnimatableValue opacity;
  public final DashPatternValue dashPattern;
  public final FloatAnimatableValue width;
  public final FloatAnimatableValue scale;
  public final FloatAnimatableValue rotation;
  public final FloatAnimatableValue skew;

  /**
   * Every property is null with this constructor, so any code reading the getters must handle
   * null.
   */
  public ShapeContent() {
    this(null, null, null, null, null,
            null, null, null, null);
  }


  public ShapeContent(PointAnimatableValue path,
                      Animatable<PointF, PointF> position,
                      ColorAnimatableValue color,
                      FloatAnimatableValue opacity,
                      DashPatternValue dashPattern,
                      FloatAnimatableValue width,
                      FloatAnimatableValue scale,
                      FloatAnimatableValue rotation,
                      FloatAnimatableValue skew) {
    this.path = path;
    this.position = position;
    this.color = color;
    this.opacity = opacity;
    this.dashPattern = dashPattern;
    this.width = width;
    this.scale = scale;
    this.rotation = rotation;
    this.skew = skew;
  }

  @Override
  public Content createContent(CompositionDrawable lottieDrawable, BaseLayer layer) {
    return null;
  }
  public TransformKeyframeAnimation buildTransform() {
    // Each call builds a new TransformKeyframeAnimation; nothing is cached, so repeated calls give
    // separate animations over the same properties.
    return new TransformKeyframeAnimation(this);
  }

  public PointAnimatableValue getPath() {
    return path;
  }
  public FloatAnimatableValue getScale() {
    return scale;
  }
  public DashPatternValue getDashPattern() {
    return dashPattern;
  }
  public Animatable<PointF, PointF> getPosition() {
    return position;
  }
  public FloatAnimatableValue getOpacity() {
    return opacity;
  }
  public ColorAnimatableValue getColor() {
    return color;
  }
  public FloatAnimatableValue getRotation() {
    return rotation;
  }
  public FloatAnimatableValue getSkew() {
    return skew;
  }
  public FloatAnimatableValue getWidth() {
    return width;
  }
}
