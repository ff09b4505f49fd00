package app.textedit;

import android.graphics.Color;

import androidx.lifecycle.MutableLiveData;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;

import action.TextAction;

import kotlin.jvm.internal.Intrinsics;

public final class TextColorViewModel extends TextActionViewModel implements ColorPickListView.ColorPickListener {

    public final MutableLiveData<Integer> colorLiveData;

    public final MutableLiveData<Integer> alphaLiveData;

    public TextColorViewModel(TextAction textAction) {
        super(textAction);

        Intrinsics.checkNotNullParameter(textAction, "textAction");
        this.colorLiveData = new MutableLiveData<>(textAction.getTextColor());
        this.alphaLiveData = new MutableLiveData<>(textAction.getTextAlpha());
    }

    @Override
    public void onColorPicked(int color, boolean keepAlpha) {
        int alpha = keepAlpha ? getTextAction().getTextAlpha() : Color.alpha(color);
        // For 0x80FF0000 with keepAlpha false, the color becomes 0xFFFF0000 and the alpha 128.
        int opaque = color | 0xff000000;
        // The action is written before the live data, so observers see updated values.
        getTextAction().setTextColor(opaque);
        getTextAction().setTextAlpha(alpha);

        this.colorLiveData.setValue(opaque);
        this.alphaLiveData.setValue(alpha);
    }

    public final MutableLiveData<Integer> getAlphaLiveData() {
        return this.alphaLiveData;
    }

    public final MutableLiveData<Integer> getColorLiveData() {
        return this.colorLiveData;
    }
}
