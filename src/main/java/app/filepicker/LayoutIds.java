/*
 * Maps the picker's layouts to short names; FilePickerFragment inflates filePickerFragment without
 * attaching it to its container.
 */
package app.filepicker;

import com.melmevan.screenrecorder.R;

/** The file picker's layouts. */
final class LayoutIds {
    static final int filePickerActivity = R.layout.file_picker_activity;
    static final int sdCardDialog = R.layout.file_picker_sd_card_dialog;
    static final int filePickerFragment = R.layout.file_picker_fragment;
}
