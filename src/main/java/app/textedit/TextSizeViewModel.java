/*
 * Exposes the text size as LiveData seeded from the TextAction. As the size slider's listener, it
 * writes each slider value to the action and then to the LiveData.
 */
package app.textedit;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.slider.Slider;

import action.TextAction;

public final class TextSizeViewModel extends TextActionViewModel implements Slider.OnChangeListener {
    public final MutableLiveData<Integer> sizeLiveData;

    public TextSizeViewModel(@NonNull TextAction textAction) {
        super(textAction);
        this.sizeLiveData = new MutableLiveData<>(Integer.valueOf(textAction.getTextSize()));
    }

    @NonNull
    public final MutableLiveData<Integer> getSize() {
        return this.sizeLiveData;
    }

    @Override
    public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
        // The float is cast to int, which truncates toward zero: 24.9 becomes 24.
        this.getTextAction().setTextSize((int) value);
        this.sizeLiveData.setValue((int) value);
    }
}
