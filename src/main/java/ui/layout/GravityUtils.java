/*
 * Thin wrapper over Gravity.getAbsoluteGravity, which turns relative START and END gravity bits
 * into LEFT or RIGHT for the given layout direction.
 */
package ui.layout;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Gravity;

public final class GravityUtils {

  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
  public static int absoluteGravity(int gravity, int layoutDirection) {
    return Gravity.getAbsoluteGravity(gravity, layoutDirection);
  }
}
