/*
 * Places visible children evenly along an arc around an origin that ArcPosition supplies, over a
 * filled shape drawn by a PathDrawable. Measuring lets each child take its own size, derives an
 * outer radius from the largest child, and has the ArcPosition turn that into the view's width and
 * height. Layout then splits the arc's sweep into equal angle steps and centres each visible child
 * in its step at the inner radius.
 */
package com.bravolia.module.bubble.widget.arc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import ui.layout.ArcPosition;
import ui.layout.LayoutUtils;
import ui.layout.PathDrawable;

/**
 * Lays its visible children out evenly on a half circle around the centre that its
 * {@link ArcPosition} puts on one edge, over a filled half disc.
 */
public class ArcLayout extends ViewGroup {

  private static final int COLOR_ARC = 0xCC263238;

  private ArcPosition arc = ArcPosition.LEFT;
  private int radius;
  private final PathDrawable arcDrawable;

  public ArcLayout(Context context) {
    this(context, null);
  }

  public ArcLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ArcLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Default child-centre radius of 112 dp, converted to pixels.
    radius = (int) (112 * getResources().getDisplayMetrics().density);
    arcDrawable = new PathDrawable(arc, radius, COLOR_ARC);
    // Without this a ViewGroup skips onDraw, and the arc shape would never be painted.
    setWillNotDraw(false);
  }

  public ArcPosition getArc() {
    return arc;
  }

  public void setArc(ArcPosition arc) {
    this.arc = arc;
    arcDrawable.setShape(arc);
    // The drawable's shape changes here, but its size is only updated in onMeasure.
    requestLayout();
  }

  /** Distance from the arc's centre to the centres of the children. */
  public int getRadius() {
    return radius;
  }

  public void setRadius(int radius) {
    this.radius = radius;
    requestLayout();
  }

  /** Radius of the half disc, which takes in the children whole. */
  public int getOuterRadius() {
    int child = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View v = getChildAt(i);
      // Counts every child, GONE ones too. Adding half the largest side keeps a child centred on
      // the radius inside the disc: radius 300 with a 120 px child gives 360.
      child = Math.max(child, Math.max(v.getMeasuredWidth(), v.getMeasuredHeight()));
    }
    return radius + child / 2;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // UNSPECIFIED lets each child take its own wanted size; the parent's specs are not used.
    measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    int size = getOuterRadius();
    arcDrawable.setSize(size);
    setMeasuredDimension(arc.getWidth(size), arc.getHeight(size));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int width = r - l;
    int height = b - t;
    arcDrawable.setBounds(0, 0, width, height);
    int originX = arc.getOriginX(0, width);
    int originY = arc.getOriginY(0, height);
    int visible = 0;
    for (int i = 0; i < getChildCount(); i++) {
      if (getChildAt(i).getVisibility() != GONE) {
        visible++;
      }
    }
    // Max with 1 avoids dividing by zero when every child is GONE. With a sweep of 180 and three
    // visible children the step is 60, so centres sit at start+30, start+90 and start+150.
    float step = arc.getSweepAngle() / Math.max(visible, 1);
    int index = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      float angle = arc.startAngle + step * (index + 0.5f);
      int cx = originX + Math.round(LayoutUtils.polarX(radius, angle));
      int cy = originY + Math.round(LayoutUtils.polarY(radius, angle));
      int w = child.getMeasuredWidth();
      int h = child.getMeasuredHeight();
      // Centres the child on (cx, cy); the right and bottom edges are left plus size, so odd sizes
      // are not shrunk by rounding.
      child.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
      index++;
    }
  }

  @Override
  protected void onDraw(android.graphics.Canvas canvas) {
    // Runs before the children are drawn, so the arc shape stays behind them.
    arcDrawable.draw(canvas);
  }
}
