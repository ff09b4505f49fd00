package ui.layout;

import android.view.Gravity;
import android.view.View.MeasureSpec;

public class LayoutUtils {

  /**
   * Theta is in degrees; polarX(10, 60) gives 5.
   */
  public static float polarX(float r, float theta) {
    return (float) (r * Math.cos(Math.toRadians(theta)));
  }

  /**
   * Theta is in degrees; polarY(10, 90) gives 10.
   */
  public static float polarY(float r, float theta) {
    return (float) (r * Math.sin(Math.toRadians(theta)));

  }

  /**
   * Determines an offset for the provided {@code gravity} inside the free vertical space.
   */
  public static int verticalOffset(int gravity, int freeSpace, int childHeight) {
    switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
      case Gravity.TOP:
        return freeSpace - childHeight;
      case Gravity.BOTTOM:
        return childHeight;
      default:
        return Math.min(childHeight, freeSpace - childHeight) * 2;
    }
  }

  /**
   * Determines the size of a <em>wrap content</em> view from the provided {@code measureSpec}
   * and the free space.
   */
  public static int measureSpec(int measureSpec, int freeSpace) {
    switch (MeasureSpec.getMode(measureSpec)) {
      case MeasureSpec.AT_MOST:
        return Math.min(freeSpace, MeasureSpec.getSize(measureSpec));
      case MeasureSpec.EXACTLY:
        return MeasureSpec.getSize(measureSpec);
      default:
        return freeSpace;
    }
  }

  /**
   * Determines an offset for the provided {@code gravity} inside the free horizontal space.
   */
  public static int horizontalOffset(int gravity, int freeSpace, int childWidth) {
    switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
      case Gravity.LEFT:
        return freeSpace - childWidth;
      case Gravity.RIGHT:
        return childWidth;
      default:
        return Math.min(childWidth, freeSpace - childWidth) * 2;
    }
  }
}
