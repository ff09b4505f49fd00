/*
 * Sets a reset button and a swatch row side by side. The row takes all remaining width by weight
 * 1. The listener set here is wrapped so each picked colour reaches the caller with its alpha
 * replaced by selectedAlpha. Because the wrapper reads selectedAlpha at tap time, setSelectedAlpha
 * changes later picks without setting the listener again.
 */
package com.bravolia.module.kernel.widget.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A reset button beside a ColorPickListView. A picked colour is reported with the selected alpha.
 */
public class ColorPickLayout extends LinearLayout {

    private final ColorPickListView listView;
    private final Button resetButton;
    /**
     * Starts opaque, so picks keep full alpha until setSelectedAlpha is called.
     */
    private int selectedAlpha = 255;

    public ColorPickLayout(Context context) {
        this(context, null);
    }

    public ColorPickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        resetButton = new Button(context);
        resetButton.setText("\u2715");
        addView(resetButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        listView = new ColorPickListView(context);
        addView(listView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setColorPickedListener(ColorPickListView.ColorPickListener listener) {
        // A null listener clears the row's listener instead of wrapping null; e.g. with
        // selectedAlpha 128, a tapped 0xFF2196F3 reaches the listener as 0x802196F3, with
        // keepAlpha passed through unchanged.
        listView.setColorPickListener(listener == null ? null
                : (color, keepAlpha) -> listener.onColorChanged(
                        Color.argb(selectedAlpha, Color.red(color), Color.green(color), Color.blue(color)), keepAlpha));
    }

    public void setColorResetClickListener(OnClickListener listener) {
        resetButton.setOnClickListener(listener);
    }

    /** Alpha from 0 to 255 given to the colours picked from now on. */
    public void setSelectedAlpha(int alpha) {
        selectedAlpha = alpha;
    }

    public void setSelectedColor(int color) {
        listView.setSelectedColor(color);
    }
}
