package app.filepicker;

import com.melmevan.screenrecorder.R;

/** The text input dialog's layout. */
final class Layouts {
    static final int textInputDialog = R.layout.dialog_edit_text;
}
