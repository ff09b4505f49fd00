package imagedialog;

import android.os.Build;
import android.view.WindowManager;

/**
 * Lets a window draw into the display cutout (API 28+).
 */
final class CutoutCompat {

    static void setCutoutMode(WindowManager.LayoutParams lp, int mode) {
        if (Build.VERSION.SDK_INT >= 28) {
            lp.layoutInDisplayCutoutMode = mode;
        }
    }
}
