package ui.layout;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * The screen edge an arc menu opens from. The arc's centre lies on that edge of the layout and
 * its items fan out over the half circle that faces the screen.
 */
public enum ArcPosition {
  LEFT(-90f),
  RIGHT(90f),
  TOP(0f),
  BOTTOM(180f);

  /** Angle, in degrees, where the half circle starts; it sweeps 180 degrees clockwise. */
  public final float startAngle;

  ArcPosition(float startAngle) {
    this.startAngle = startAngle;
  }

  public float getSweepAngle() {
    return 180f;
  }

  public int getWidth(int size) {
    return this == LEFT || this == RIGHT ? size : size * 2;
  }

  public int getHeight(int size) {
    return this == TOP || this == BOTTOM ? size : size * 2;
  }

  /** x of the arc's centre inside the bounds. */
  public int getOriginX(int left, int right) {
    switch (this) {
      case LEFT:
        return left;
      case RIGHT:
        return right;
      default:
        return (left + right) / 2;
    }
  }

  /** y of the arc's centre inside the bounds. */
  public int getOriginY(int top, int bottom) {
    switch (this) {
      case TOP:
        return top;
      case BOTTOM:
        return bottom;
      default:
        return (top + bottom) / 2;
    }
  }

  /** The half disc of radius size around the arc's centre. */
  public Path getPath(int size, int left, int top, int right, int bottom) {
    float x = getOriginX(left, right);
    float y = getOriginY(top, bottom);
    Path path = new Path();
    path.moveTo(x, y);
    path.arcTo(new RectF(x - size, y - size, x + size, y + size), startAngle, getSweepAngle());
    path.close();
    return path;
  }
}
