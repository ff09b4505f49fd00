package app.insets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Insets read from the system: the status bar's height at the top, the rest of the screen as the
 * safe area.
 */
public abstract class BaseInsets implements DisplayInsets {

  @Override
  public Rect getSafeArea(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return new Rect(0, getTopInset(context), metrics.widthPixels, metrics.heightPixels);
  }

  @Override
  public int getTopInset(Context context) {
    Resources res = context.getResources();
    int id = res.getIdentifier("status_bar_height", "dimen", "android");
    return id != 0 ? res.getDimensionPixelSize(id) : 0;
  }
}
