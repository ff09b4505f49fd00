package photoedit;

import com.melmevan.screenrecorder.R;

/**
 * The save dialog's layout.
 */
public final class LayoutIds {
    public static final int peViewEditSave = R.layout.pe_view_edit_save;
}
