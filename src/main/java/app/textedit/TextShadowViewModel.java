/*
 * Holds the shadow color and alpha for the shadow panel as LiveData seeded from the TextAction. It
 * listens to both the color picker and the slider: each event writes the new value to the action
 * and then to LiveData. Note that getValue returns the alpha LiveData, not the color.
 */
package app.textedit;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.google.android.material.slider.Slider;

import action.TextAction;

import kotlin.jvm.internal.Intrinsics;

public final class TextShadowViewModel extends TextActionViewModel implements ColorPickListView.ColorPickListener, Slider.OnChangeListener {
    public final MutableLiveData<Integer> colorLiveData;
    public final MutableLiveData<Float> alphaLiveData;

    public TextShadowViewModel(@NonNull TextAction textAction) {
        super(textAction);
        this.alphaLiveData = new MutableLiveData<>(Float.valueOf(textAction.getShadowAlpha()));
        this.colorLiveData = new MutableLiveData<>(Integer.valueOf(textAction.getShadowColor()));
    }

    @NonNull
    public final MutableLiveData<Integer> getColor() {
        return this.colorLiveData;
    }

    @NonNull
    public final MutableLiveData<Float> getValue() {
        return this.alphaLiveData;
    }

    @Override
    public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
        this.getTextAction().setShadowAlpha(value);
        this.alphaLiveData.setValue(value);
    }

    @Override
    public void onColorChanged(int color, boolean fromSlide) {
        this.getTextAction().setShadowColor(color);
        // With no alpha chosen yet, take the one the text action now reports; otherwise reapply the chosen one
        if (Intrinsics.areEqual(this.alphaLiveData.getValue(), 0.0F)) {
            this.alphaLiveData.setValue(this.getTextAction().getShadowAlpha());
        } else {
            Float alpha = this.alphaLiveData.getValue();
            if (alpha != null) {
                this.getTextAction().applyShadowAlpha(alpha);
            }
        }

        // The color LiveData is set last, after the alpha has been dealt with.
        this.colorLiveData.setValue(color);
    }

    public final void resetColor() {
        // Color 0 is written to both the action and the LiveData; the alpha is left as it is.
        this.getTextAction().setShadowColor(0);
        this.colorLiveData.setValue(0);
    }
}
