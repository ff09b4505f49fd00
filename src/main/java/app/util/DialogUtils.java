/*
 * Builds and shows OK/Cancel alert dialogs with the AppCompat builder. The confirm variants pass a
 * null cancel listener to showDialog, so Cancel only dismisses the dialog.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogUtils {

    /** A dialog with OK, which runs onConfirm, and Cancel. */
    public static AlertDialog showConfirmDialog(Context context, CharSequence title, CharSequence message,
                                                DialogInterface.OnClickListener onConfirm) {
        return showDialog(context, title, message, onConfirm, null);
    }

    public static AlertDialog showConfirm(Context context, CharSequence title, CharSequence message,
                                          DialogInterface.OnClickListener onConfirm) {
        return showConfirmDialog(context, title, message, onConfirm);
    }

    /** A dialog with OK, which runs onConfirm, and Cancel, which runs onCancel. */
    public static AlertDialog showDialog(Context context, CharSequence title, CharSequence message,
                                         DialogInterface.OnClickListener onConfirm, DialogInterface.OnClickListener onCancel) {
        // show() creates and displays the dialog in one step and returns it, so the caller can
        // dismiss it later. The button labels are the platform's own strings, which the system
        // localises.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .show();
    }
}
