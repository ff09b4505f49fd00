/*
 * Builds one square swatch per entry of COLORS inside a horizontal LinearLayout and keeps the
 * selection as a colour, not an index. Each swatch stores its colour in its tag. A tap selects
 * that colour through setSelectedColor and then tells the listener, always with keepAlpha false.
 * setSelectedColor redraws every swatch's circle, so the ring follows the colour set last, whether
 * by a tap or by a caller.
 */
package com.bravolia.module.kernel.widget.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A scrollable row of colour swatches; tapping one selects it and reports its colour.
 */
public class ColorPickListView extends HorizontalScrollView {

    /** Told of each colour the user picks; keepAlpha asks to keep the current alpha instead of color's. */
    public interface ColorPickListener {
        void onColorChanged(int color, boolean keepAlpha);
    }

    /**
     * The order here is the left-to-right order of the swatches.
     */
    static final int[] COLORS = {Color.WHITE, Color.BLACK, 0xFFF44336, 0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50,
            0xFF00BCD4, 0xFF2196F3, 0xFF9C27B0, 0xFFE91E63, 0xFF9E9E9E, 0xFF795548};

    private final LinearLayout row;
    private ColorPickListener listener;
    /**
     * Transparent means no swatch starts ringed, because selection needs a non-zero alpha.
     */
    private int selectedColor = Color.TRANSPARENT;

    public ColorPickListView(Context context) {
        this(context, null);
    }

    public ColorPickListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
        // The swatches are 32dp with a quarter of that as margin on every side; e.g. at density 2,
        // size is 64px and margin 16px, so neighbours sit 32px apart.
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics()));
        int margin = size / 4;
        for (int color : COLORS) {
            View swatch = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            swatch.setTag(color);
            swatch.setOnClickListener(v -> {
                setSelectedColor(color);
                if (listener != null) {
                    listener.onColorChanged(color, false);
                }
            });
            row.addView(swatch, params);
        }
        // Runs after every swatch exists, so each gets its circle background before the first
        // draw.
        setSelectedColor(selectedColor);
    }

    public void setColorPickListener(ColorPickListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /** Marks the swatch of color (its alpha aside) as selected with a ring. */
    public void setSelectedColor(int color) {
        selectedColor = color;
        int stroke = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        for (int i = 0; i < row.getChildCount(); i++) {
            View swatch = row.getChildAt(i);
            // The cast holds because every child was given an Integer colour tag in the
            // constructor.
            int swatchColor = (Integer) swatch.getTag();
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(swatchColor);
            // Alpha is forced to full on both sides so only RGB is compared; e.g. 0x80FFFFFF still
            // rings the white swatch, while a colour with alpha 0 rings none.
            boolean selected = (swatchColor | 0xFF000000) == (color | 0xFF000000) && Color.alpha(color) != 0;
            // A selected swatch gets a 3dp ring; the others get a 1px grey outline.
            circle.setStroke(selected ? stroke : 1, selected ? 0xFF03A9F4 : Color.GRAY);
            swatch.setBackground(circle);
            swatch.setSelected(selected);
        }
    }
}
