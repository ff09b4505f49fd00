/*
 * Holds the alignment, style flags and switch state for the format panel as LiveData, each seeded
 * from the TextAction at construction. Every mutator writes to the TextAction first and then
 * publishes the action's value, so observers see what the action holds. LiveData.setValue must run
 * on the main thread.
 */
package app.textedit;

import android.text.Layout;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import action.TextAction;

public final class TextAlignViewModel extends TextActionViewModel {
    public final MutableLiveData<Layout.Alignment> alignment;
    public final MutableLiveData<Integer> styleFlags;
    public final MutableLiveData<Boolean> toggleState;

    public TextAlignViewModel(@NonNull TextAction textAction) {
        super(textAction);
        this.alignment = new MutableLiveData<>(textAction.getTextAlignment());
        this.styleFlags = new MutableLiveData<>(Integer.valueOf(textAction.getStyleFlags()));
        this.toggleState = new MutableLiveData<>(Boolean.valueOf(textAction.isSwitchOn()));
    }

    @NonNull
    public final MutableLiveData<Layout.Alignment> getAlignment() {
        return this.alignment;
    }

    @NonNull
    public final MutableLiveData<Integer> getStyleFlags() {
        return this.styleFlags;
    }

    @NonNull
    public final MutableLiveData<Boolean> getToggleState() {
        return this.toggleState;
    }

    public final void setAlignment(@NonNull Layout.Alignment alignment) {
        this.getTextAction().setTextAlignment(alignment);
        this.alignment.setValue(alignment);
    }

    // Flips the given style bit on the text action
    public final void toggleStyle(int style) {
        int flags = this.getTextAction().getStyleFlags();
        // A style with several bits counts as on if any one of them is set. For example, flags
        // 0b001 with style 0b011 clears both bits to give 0b000, while flags 0b100 with style
        // 0b011 sets them to give 0b111.
        if ((flags & style) != 0) {
            this.getTextAction().setStyleFlags(flags & (~style));
        } else {
            this.getTextAction().setStyleFlags(flags | style);
        }

        // The value is read back from the action after the write, not taken from the local result,
        // so observers get what the action stored.
        this.styleFlags.setValue(this.getTextAction().getStyleFlags());
    }

    public final void toggleSwitch() {
        this.getTextAction().setSwitchOn(!this.getTextAction().isSwitchOn());
        // The new state is read back from the action after it is flipped, as with the style flags.
        this.toggleState.setValue(this.getTextAction().isSwitchOn());
    }
}
