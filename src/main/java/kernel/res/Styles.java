package kernel.res;

import com.melmevan.screenrecorder.R;

/**
 * The dialog styles of the full-screen image viewer.
 */
public final class Styles {
    public static final int imageViewerFullscreen = R.style.ImageViewerDialog_Fullscreen;
    public static final int imageViewerDefault = R.style.ImageViewerDialog_Default;
}
