package app.textedit;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.google.android.material.slider.Slider;

import action.TextAction;

/**
 * Keeps the outline colour and width of one TextAction in LiveData. Each change is written to
 * the action before the LiveData is updated.
 */
public final class TextStrokeViewModel extends TextActionViewModel implements ColorPickListView.ColorPickListener, Slider.OnChangeListener {
    public final MutableLiveData<Integer> colorLiveData;
    public final MutableLiveData<Float> widthLiveData;

    public TextStrokeViewModel(@NonNull TextAction textAction) {
        super(textAction);
        this.widthLiveData = new MutableLiveData<>(textAction.getStrokeWidth());
        this.colorLiveData = new MutableLiveData<>(textAction.getStrokeColor());
    }

    @NonNull
    public final MutableLiveData<Integer> getColor() {
        return this.colorLiveData;
    }

    @NonNull
    public final MutableLiveData<Float> getValue() {
        return this.widthLiveData;
    }

    @Override
    public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
        this.getTextAction().setStrokeWidth(value);
        this.widthLiveData.setValue(value);
    }

    /**
     * A colour makes the outline; its width is applied again, as a new outline starts at 1 dp.
     */
    @Override
    public void onColorChanged(int color, boolean fromSlide) {
        this.getTextAction().setStrokeColor(color);
        Float width = this.widthLiveData.getValue();
        if (width != null && width > 0) {
            this.getTextAction().setStrokeWidth(width);
        }
        this.colorLiveData.setValue(color);
    }

    /**
     * Removes the outline.
     */
    public final void resetColor() {
        this.getTextAction().setStrokeColor(0);
        this.colorLiveData.setValue(0);
    }
}
