package app.textedit;

import android.graphics.Color;

import androidx.lifecycle.x_2;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;

import action.TextAction;

import tl.m_2;

public final class TextColorViewModel extends TextActionViewModel implements ColorPickListView.ColorPickListener {

    public final x_2<Integer> colorLiveData;

    public final x_2<Integer> alphaLiveData;

    public TextColorViewModel(TextAction textAction) {
        super(textAction);

        m_2.g(textAction, "textAction");
        this.colorLiveData = new x_2<>(textAction.getTextColor());
        this.alphaLiveData = new x_2<>(textAction.getTextAlpha());
    }

    @Override
    public void onColorChanged(int color, boolean keepAlpha) {
        int alpha = keepAlpha ? getTextAction().getTextAlpha() : Color.alpha(color);
        // For 0x80FF0000 with keepAlpha false, the color becomes 0xFFFF0000 and the alpha 128.
        int opaque = color | 0xff000000;
        // The action is written before the live data, so observers see updated values.
        getTextAction().setTextColor(opaque);
        getTextAction().setTextAlpha(alpha);

        this.colorLiveData.setValue(opaque);
        this.alphaLiveData.setValue(alpha);
    }

    public final x_2<Integer> getAlphaLiveData() {
        return this.alphaLiveData;
    }

    public final x_2<Integer> getColorLiveData() {
        return this.colorLiveData;
    }
}
