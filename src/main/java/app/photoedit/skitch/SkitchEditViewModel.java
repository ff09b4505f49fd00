/*
 * Keeps the drawing color and stroke width for the skitch panel in LiveData. Both are seeded from
 * the DrawToolHost and written back to it when a color is picked or the width is cycled.
 */
package app.photoedit.skitch;

import android.graphics.Color;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;

import app.tool.DrawToolHost;

public final class SkitchEditViewModel extends ViewModel implements ColorPickListView.ColorPickListener {

    public final DrawToolHost action;
    public final MutableLiveData<Integer> colorLiveData;
    public final MutableLiveData<Float> alphaLiveData;

    public SkitchEditViewModel(DrawToolHost action) {
        this.action = action;
        colorLiveData = new MutableLiveData<>(action.getDrawColor());
        // Despite the field name, this holds the draw width and is exposed as getSizeLiveData.
        alphaLiveData = new MutableLiveData<>(action.getDrawWidth());
    }

    @Override
    public void onColorChanged(int color, boolean fromUser) {
        action.setColor(color);
        // The picked color's alpha channel is also passed to the host separately.
        action.setAlpha(Color.alpha(color));
        colorLiveData.setValue(color);
    }

    public final void cycleAlpha() {
        Float nullableSize = (Float)alphaLiveData.getValue();
        if (nullableSize == null) {
            return;
        }

        float size = nullableSize.floatValue();
        // Steps by 4 and wraps back to 1 once the width would pass 20: 1, 5, 9, 13, 17, then 21
        // becomes 1.
        float newSize = size + 4;
        if (newSize > 20) {
            newSize = 1;
        }
        action.setDrawWidth(newSize);
        alphaLiveData.setValue(newSize);
    }

    public final MutableLiveData<Integer> getColorLiveData() {
        return colorLiveData;
    }

    public final MutableLiveData<Float> getSizeLiveData() {
        return alphaLiveData;
    }
}
