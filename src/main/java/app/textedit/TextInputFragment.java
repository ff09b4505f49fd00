/*
 * Fullscreen dialog, dimmed at 0.8, for typing text; it reports the confirmed string through an
 * optional callback. createContentView fills the field, wires the back key and a text watcher, and
 * queues the keyboard to open before the next draw. The fragment is its own click handler and text
 * watcher: the watcher shows or hides the confirm button, and clicks hand the text to the
 * callback.
 */
package app.textedit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.OneShotPreDrawListener;

import com.bravolia.module.photoedit.databinding.PeFragmentTextInputBinding;
import com.bravolia.module.photoedit.widget.InputEditText;

import app.delegate.BaseDialogFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import com.melmevan.screenrecorder.R;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import viewbinding.ItemClickListener;

public final class TextInputFragment extends BaseDialogFragment implements ItemClickListener, TextWatcher {
    public final String initialText;
    /**
     * Called with the typed text when the confirm view is clicked. It may be null, in which case
     * confirming only dismisses the dialog.
     */
    @Nullable public final Function1<String, Unit> onTextConfirmed;
    public final Lazy binding;

    @NonNull
    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PeFragmentTextInputBinding binding = this.getBinding();
        binding.setViewModel(this);
        String text = this.initialText;
        if (text != null) {
            binding.inputText.setText(text);
            // Puts the cursor after the last character. The text is set before the watcher is
            // added below, so afterTextChanged does not run for the initial text.
            binding.inputText.setSelection(text.length());
        }

        InputEditText editText = binding.inputText;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.addTextChangedListener(this);
        editText.setOnKeyEventPreImeListener(new InputEditText.OnKeyEventPreImeListener() {
            // Closes the dialog when the back key is released
            @Override
            public boolean onKeyEventPreIme(@NonNull View view, @Nullable KeyEvent event) {
                // Every key other than back returns false and goes on to the IME.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        // Only the first down press, with a repeat count of 0, starts tracking.
                        // Repeated down events fall through and return false.
                        view.getKeyDispatcherState().startTracking(event, this);
                        return true;
                    }

                    // On ACTION_UP, tracking is finished through handleUpEvent before the tracked and
                    // cancelled state is read.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        KeyEvent.DispatcherState dispatcherState = view.getKeyDispatcherState();
                        dispatcherState.handleUpEvent(event);
                        if (event.isTracking() && !event.isCanceled()) {
                            // A back press whose down event was tracked and not cancelled closes
                            // the dialog; a cancelled press falls through and returns false.
                            TextInputFragment.this.dismiss();
                            return true;
                        }
                    }
                }

                return false;
            }
        });
        InputEditText textEdit = this.getBinding().inputText;
        // The keyboard request waits for the field's next pre-draw pass, when
        // OneShotPreDrawListener runs the runnable once and then removes itself.
        OneShotPreDrawListener.add(textEdit, new ShowKeyboardRunnable(textEdit, this));
        return this.getBinding().getRoot();
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public float getDimAmount() {
        return 0.8F;
    }

    @Override
    public void onItemClick(@NonNull View view, @Nullable Object item) {
        if (view.getId() == R.id.confirm) {
            Function1<String, Unit> listener = this.onTextConfirmed;
            if (listener != null) {
                // The callback runs before dismiss and gets the field's current text, converted
                // with String.valueOf.
                listener.invoke(String.valueOf(this.getBinding().inputText.getText()));
            }
        }

        // Any click, confirm or not, ends here and dismisses the dialog.
        this.dismiss();
    }

    public final PeFragmentTextInputBinding getBinding() {
        return (PeFragmentTextInputBinding) this.binding.getValue();
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {
        // A null Editable leaves the button's visibility as it is.
        if (s != null) {
            if (TextUtils.isEmpty(s.toString())) {
                // Empty text hides the button but keeps its layout space.
                this.getBinding().confirmButton.setVisibility(View.INVISIBLE);
            } else {
                this.getBinding().confirmButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the watcher that createContentView added.
        this.getBinding().inputText.removeTextChangedListener(this);
    }

    /**
     * Constructor for default arguments. Bit 1 of mask replaces initialText with null, and bit 2
     * replaces onTextConfirmed with null; with mask 2 the text is kept and the callback is
     * dropped.
     */
    public TextInputFragment(String initialText, Function1 onTextConfirmed, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : initialText, (mask & 2) != 0 ? null : onTextConfirmed);
    }

    public TextInputFragment(String initialText, @Nullable Function1<? super String, Unit> onTextConfirmed) {
        this.initialText = initialText;
        this.onTextConfirmed = (Function1<String, Unit>) onTextConfirmed;
        // The lifecycle owner is looked up only when the lazy is read, because
        // getViewLifecycleOwner throws before the view exists.
        this.binding = new ViewBindingLazy<>(
            Reflection.getOrCreateKotlinClass(PeFragmentTextInputBinding.class),
            this,
            LazyKt.lazy(new TextInputLifecycleOwnerSupplier(this))
        );
    }

    public TextInputFragment() {
        // Mask 3 sets both bits, so 3&1 and 3&2 are both nonzero: there is no initial text and no
        // callback.
        this(null, null, 3, null);
    }

    /**
     * Static accessor through which ShowKeyboardRunnable reaches the binding's input field.
     */
    public static final PeFragmentTextInputBinding access$getBinding(TextInputFragment fragment) {
        return fragment.getBinding();
    }
}
