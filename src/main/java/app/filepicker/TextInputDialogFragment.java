/*
 * Shows an alert dialog with a text field and passes valid input to an optional listener.
 * Subclasses decide validity through isInputValid, which controls the OK button's enabled state
 * after each edit and is checked again on submit. Button handlers are installed in the show
 * listener because the buttons exist only once the dialog is shown. Replacing the default handlers
 * keeps the dialog open when OK is pressed with invalid text.
 */
package app.filepicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.delegate.BaseDialogFragment;

public abstract class TextInputDialogFragment extends BaseDialogFragment {
    public TextSubmitListener listener = null;
    public interface TextSubmitListener {
        void onTextSubmitted(String text);
    }

    public void setListener(TextSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(requireContext());
        alertDialogBuilder
                .setView(Layouts.textInputDialog)
                .setTitle(Strings.inputDialogTitle)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null);


        // The null button listeners above are placeholders; the real handlers are set in onShow.
        final AlertDialog input = alertDialogBuilder.create();
        input.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alertDialog = (AlertDialog) dialog;
                final EditText editText = alertDialog.findViewById(Ids.editText);
                // The layout must contain a view with id Ids.editText; otherwise showing the
                // dialog throws.
                if (editText == null)
                    throw new NullPointerException("Could not find an edit text in the dialog");
                Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses cancel rather than dismiss, so any cancel listener on the dialog
                        // also runs.
                        alertDialog.cancel();
                    }
                });

                final Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                // OK starts disabled and only the text watcher enables it, so even valid preset
                // text needs an edit first.
                positiveButton.setEnabled(false);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String text = editText.getText().toString();
                        // Validity is checked again on click; with a null listener, valid input
                        // still closes the dialog.
                        if (isInputValid(text)) {
                            if (listener != null)
                                listener.onTextSubmitted(text);
                            alertDialog.dismiss();
                        }
                    }
                });
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                    @Override
                    public void afterTextChanged(Editable editable) {
                        positiveButton.setEnabled(isInputValid(editable.toString()));
                    }
                });
            }
        });
        return input;
    }

    public abstract boolean isInputValid(String text);

    /**
     * Static accessor that returns the given fragment's listener field, which may be null.
     */
    public static TextSubmitListener getListener(TextInputDialogFragment thisObject) {
        return thisObject.listener;
    }
}
