package app.textedit;

import android.graphics.Color;

import androidx.lifecycle.MutableLiveData;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;

import action.TextAction;

import kotlin.jvm.internal.Intrinsics;

public final class TextBgColorViewModel extends TextActionViewModel implements ColorPickListView.ColorPickListener {

    public final MutableLiveData<Integer> colorLiveData;

    public final MutableLiveData<Integer> alphaLiveData;

    public TextBgColorViewModel(TextAction textAction) {
        super(textAction);

        Intrinsics.checkNotNullParameter(textAction, "textAction");
        this.colorLiveData = new MutableLiveData<>(textAction.getBgColor());
        this.alphaLiveData = new MutableLiveData<>(textAction.getBgAlpha());
    }

    /**
     * The color is stored fully opaque and its alpha is kept apart, so 0x80FF0000 with keepAlpha
     * false stores 0xFFFF0000 with alpha 128.
     */
    @Override
    public void onColorPicked(int color, boolean keepAlpha) {
        int alpha;
        if (keepAlpha) {
            // A kept alpha of 0 becomes 255, so a newly picked background color is visible.
            alpha = getTextAction().getBgAlpha() == 0 ? 255 : getTextAction().getBgAlpha();
        } else {
            alpha = Color.alpha(color);
        }

        int opaque = color | 0xff000000;
        // The action is updated before the live data, so observers read matching values.
        getTextAction().setBgColor(opaque);
        getTextAction().setBgAlpha(alpha);

        this.colorLiveData.setValue(opaque);
        this.alphaLiveData.setValue(alpha);
    }

    public final MutableLiveData<Integer> getAlphaLiveData() {
        return this.alphaLiveData;
    }

    public final MutableLiveData<Integer> getColorLiveData() {
        return this.colorLiveData;
    }

    public final void reset() {
        // Clears the color to 0 but leaves the stored alpha; the alpha live data is re-read from
        // the action.
        getTextAction().setBgColor(0x0);
        this.colorLiveData.setValue(0x0);
        this.alphaLiveData.setValue(getTextAction().getBgAlpha());
    }
}
