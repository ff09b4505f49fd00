/*
 * Gives short names to the view ids the picker finds in its layouts; FilePickerFragment looks up
 * list, ok and cancel in its inflated view.
 */
package app.filepicker;

import com.melmevan.screenrecorder.R;

/** The views the file picker looks up. */
final class ViewIds {
    static final int toolbar = R.id.toolbar;
    static final int progress = R.id.progress;
    static final int title = R.id.title;
    static final int pager = R.id.pager;
    static final int tabs = R.id.tabs;
    static final int message = R.id.message;
    static final int list = R.id.file_picker_list;
    static final int ok = R.id.file_picker_ok;
    static final int cancel = R.id.file_picker_cancel;
}
