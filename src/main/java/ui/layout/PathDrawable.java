/*
 * Draws a filled path whose outline comes from an ArcPosition shape and a size. Each setBounds
 * call, and each shape or size change, rebuilds the path from the current bounds. draw fills that
 * path with the anti-aliased paint; color, alpha and color filter changes affect only the paint.
 * The intrinsic width and height are asked of the shape. On Lollipop and later, a convex path also
 * becomes the drawable's outline.
 */
package ui.layout;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * A drawable that fills the path its shape builds for the current bounds.
 */
public class PathDrawable extends Drawable {

  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public ArcPosition shape;
  public int size;
  /**
   * Null until the first setBounds, setShape or setSize builds it; getOutline uses the default
   * outline while it is null.
   */
  public Path path = null;

  public PathDrawable(ArcPosition shape, int size, int color) {
    this.shape = shape;
    this.size = size;
    paint.setColor(color);
  }

  /**
   * Updates the current {@link Path} for the changed {@link Rect bounds}.
   */
  public final void updatePath() {
    Rect bounds = getBounds();
    buildPath(bounds.left, bounds.top, bounds.right, bounds.bottom);
  }

  public final void buildPath(int left, int top, int right, int bottom) {
    path = shape.getPath(size, left, top, right, bottom);
  }

  /**
   * Return the color of the shape.
   */
  public int getColor() {
    return paint.getColor();
  }

  public int getSize() {
    return size;
  }

  @Override
  public void draw(Canvas canvas) {
    canvas.drawPath(path, paint);
  }

  public void setShape(ArcPosition shape) {
    this.shape = shape;
    // Rebuilds from the bounds already set, so a new shape is visible on the next draw without
    // calling setBounds again.
    updatePath();
  }

  public void setColor(int color) {
    paint.setColor(color);
  }

  public void setSize(int size) {
    this.size = size;
    updatePath();
  }

  @Override
  public int getIntrinsicHeight() {
    return shape.getHeight(size);
  }

  @Override
  public int getIntrinsicWidth() {
    return shape.getWidth(size);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    paint.setColorFilter(cf);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void getOutline(Outline outline) {
    if (path != null && path.isConvex()) {
      outline.setConvexPath(path);
    } else {
      // A missing or concave path falls back to Drawable's default outline, because setConvexPath
      // accepts only convex paths.
      super.getOutline(outline);
    }
  }

  @Override
  public void setBounds(int left, int top, int right, int bottom) {
    super.setBounds(left, top, right, bottom);
    // The path is rebuilt on every call, even when the bounds are unchanged.
    buildPath(left, top, right, bottom);
  }
}
