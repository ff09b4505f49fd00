package app.filepicker;

import com.melmevan.screenrecorder.R;

/** The edit text of the text input dialog. */
final class Ids {
    static final int editText = R.id.dialog_edit_text;
}
