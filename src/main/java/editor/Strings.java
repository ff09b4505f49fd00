/*
 * Holds the cancel string resource id for the editor package.
 */
package editor;

import com.melmevan.screenrecorder.R;

public final class Strings {
    public static final int cancel = R.string.cancel;
}
