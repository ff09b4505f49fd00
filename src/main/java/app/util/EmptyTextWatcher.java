/*
 * Text watcher that keeps an alert dialog's positive button enabled only while the watched text is
 * non-empty, checking again after every edit; the other two callbacks do nothing.
 */
package app.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

public class EmptyTextWatcher implements TextWatcher {
    public final AlertDialog dialog1;

    public EmptyTextWatcher(AlertDialog dialog1) {
        this.dialog1 = dialog1;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty treats null and zero-length text alike, so clearing the field disables
        // the button again.
        if (TextUtils.isEmpty(s)) {
            dialog1.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        } else {
            dialog1.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
        }
    }
}
