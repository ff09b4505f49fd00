/*
 * Gives the picker's string resources short names inside the package; each constant is only an
 * R.string id, and it becomes text where a context looks it up.
 */
package app.filepicker;

import com.melmevan.screenrecorder.R;

/** The file picker's texts. */
final class StringIds {
    static final int sdCardHint = R.string.file_picker_sd_card_hint;
    static final int sdCardTitle = R.string.file_picker_sd_card_title;
    static final int grantAccess = R.string.file_picker_grant_access;
    /**
     * cancel points at the app-wide cancel string rather than one of the picker's own.
     */
    static final int cancel = R.string.cancel;
    static final int invalidFolder = R.string.file_picker_invalid_folder;
    static final int permissionTitle = R.string.file_picker_permission_title;
    static final int permissionMessage = R.string.file_picker_permission_message;
    static final int retry = R.string.file_picker_retry;
    static final int accessRequestFailed = R.string.file_picker_access_request_failed;
    static final int internalStorage = R.string.file_picker_internal_storage;
    static final int sdCard = R.string.file_picker_sd_card;
    static final int choose = R.string.file_picker_choose;
}
