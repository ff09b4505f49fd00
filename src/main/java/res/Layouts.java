package res;

import com.melmevan.screenrecorder.R;

/**
 * The layout of the image viewer's action bar.
 */
public final class Layouts {
    public static final int imageActionBar = R.layout.image_action_bar;
}
