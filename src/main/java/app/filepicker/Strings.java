package app.filepicker;

import com.melmevan.screenrecorder.R;

/** The text input dialog's title. */
final class Strings {
    static final int inputDialogTitle = R.string.input_dialog_title;
}
