package editor;

import com.melmevan.screenrecorder.R;

/**
 * Common string resources of the video editor.
 */
public final class ResCommon {
    public static final int cancel = R.string.cancel;
}
