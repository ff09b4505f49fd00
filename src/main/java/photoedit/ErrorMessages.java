package photoedit;

import app.util.ResourceUtil;

import com.melmevan.screenrecorder.R;

/**
 * Messages the photo editor shows in a toast.
 */
public final class ErrorMessages {
    /** Save was asked for while no image is loaded. */
    public static final String NO_MEDIA = ResourceUtil.getString(R.string.pe_no_media);
}
