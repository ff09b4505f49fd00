/*
 * Re-exports the RangeView attribute array and the indices of its attributes from the video-edit
 * module's R class; each index picks its attribute within a TypedArray obtained with that array.
 * The constructor is private.
 */
package app.video.player;

import com.bravolia.module.videoedit.R;

/**
 * The RangeView's styleable attributes.
 */
public final class Styleable {
    public static final int[] RangeView = R.styleable.RangeView;
    public static final int RangeViewPadding = R.styleable.RangeView_rangePadding;
    public static final int RangeViewTopMargin = R.styleable.RangeView_rangeTopMargin;
    public static final int RangeViewBottomMargin = R.styleable.RangeView_rangeBottomMargin;
    public static final int RangeViewStrokeWidth = R.styleable.RangeView_rangeStrokeWidth;
    public static final int RangeViewMaskColor = R.styleable.RangeView_rangeMaskColor;

    private Styleable() {
    }
}
