/*
 * Horizontal range picker laid out as a ViewGroup whose children are two RangeThumb views and a
 * RangeIndicator. The track, the measured width minus padding, is split into tickCount equal
 * intervals, and each thumb keeps a tick index alongside its pixel x. Thumbs are laid out at the
 * origin and moved with setX. Dragging moves the pressed thumb freely within the bounds and
 * notifies the listener whenever its rounded tick index changes. On release the thumb snaps to the
 * nearest tick, so the left index stays below the right one. onDraw draws border lines between the
 * thumbs and a mask outside them. The tick setters recompute tickCount as (end - start) /
 * interval.
 */
package com.bravolia.module.videoedit.widget.rangebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import app.util.Logger;

import app.video.player.Styleable;

import rangewidget.RangeIndicator;
import rangewidget.RangeThumb;

/**
 * 范围选择器
 */
public class RangeView extends ViewGroup {

    public interface RangeChangeListener {

        /**
         * Gets the thumb tick indices, not tick values; with tickStart 0 and tickInterval 1 they
         * coincide.
         */
        void onRangeChanged(RangeView view, int leftThumbIndex, int rightThumbIndex);
    }

    public RangeChangeListener listener;

    /**
     * Inset of the top border line from the view's top edge.
     */
    public final int      topMargin;
    /**
     * Inset of the bottom border line from the view's bottom edge.
     */
    public final int      bottomMargin;
    public       int      padding;           // 边距
    public       int      tickStart = 0;     // 范围起点
    public       int      tickEnd   = 5;           // 范围终点
    public       int      tickInterval = 1;        // 刻度间隔
    public       int      tickCount = 5;           // 范围刻度
    public       int      minTickInterval = 0;     // 最小间距
    public final RangeThumb leftThumb;             // 左拖拽
    public final RangeThumb rightThumb;            // 右拖拽
    public final Paint linePaint;
    public final Paint maskPaint;
    public final RangeIndicator indicator;         // 当前位置
    public       int           touchSlop;          // 滚动检测

    // 临时变量
    public int downX;
    /**
     * downX is the press position used for the slop test; lastX is the previous move position used
     * for per-event deltas.
     */
    public int lastX;
    /**
     * True only after the finger has moved more than touchSlop from downX during the current
     * gesture.
     */
    public boolean dragging;

    public RangeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 读取配置
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.RangeView, 0, 0);
        // The padding trims the track length, sets the left mask's start and the minimum thumb
        // gap, and is also passed to each thumb.
        padding = ta.getDimensionPixelOffset(Styleable.RangeViewPadding, 7);
        topMargin = ta.getDimensionPixelOffset(Styleable.RangeViewTopMargin, 0);
        bottomMargin = ta.getDimensionPixelOffset(Styleable.RangeViewBottomMargin, 0);

        float strokeWidth = ta.getDimensionPixelOffset(Styleable.RangeViewStrokeWidth, 1);

        // 边框
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(0xffffed00);

        // 移动检测
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // 遮罩画笔
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(ta.getColor(Styleable.RangeViewMaskColor, 0xa0000000));

        ta.recycle();

        // 添加拖拽控件
        leftThumb = new RangeThumb(context, padding);
        rightThumb = new RangeThumb(context, padding);
        leftThumb.setIndex(0);
        // Index 5 matches the default tickCount of 5, so the initial range covers the whole track.
        rightThumb.setIndex(5);

        // 添加当前位置
        indicator = new RangeIndicator(context);

        addView(leftThumb);
        addView(rightThumb);
        addView(indicator);

        // ViewGroups skip onDraw by default; this enables the border and mask drawing.
        setWillNotDraw(false);
    }

    private float getRangeLength() {
        final int width = getMeasuredWidth();
        // Returns 0 instead of a negative length when the view is narrower than the padding, for
        // example before measurement.
        if (width < padding) {
          return 0;
        }
        return width - padding;
    }

    private float getIntervalLength() {
        // Example: width 510, padding 10, tickCount 5 gives (510 - 10) / 5 = 100 px per tick.
        return getRangeLength() / tickCount;
    }

    public int toTickIndex(float position) {
        // Rounds to the nearest tick: with 100 px intervals, x 260 gives round(2.6) = 3 and x 249
        // gives 2.
        return Math.round(position / getIntervalLength());
    }

    public final boolean isPinOutOfBounds(int leftPinIndex, int rightPinIndex) {
        // Valid indices run from 0 to tickCount inclusive.
        return leftPinIndex < 0 || leftPinIndex > tickCount ||
                rightPinIndex < 0 || rightPinIndex > tickCount;
    }

    public final boolean hasEnoughTicks(int tickCount) {
        // Requires at least 2 intervals, so 0, 1 and negative counts are rejected.
        return tickCount > 1;
    }

    public final void moveLeftThumb(int deltaX) {
        float newX = leftThumb.getX() + deltaX;
        float len = getIntervalLength();

        // Example: tickCount 5 and len 100 give minX 0 and maxX 500. The bounds are
        // strict, so a drag never lands exactly on them.
        float minX = 0;
        float maxX = tickCount * len;
        // Minimum separation converted to pixels: minTickInterval 2, tickInterval 1 and 100 px per
        // tick give 200 px.
        float gap = (float) minTickInterval / tickInterval * len;
        if (newX > minX && newX < maxX) {
            // The left thumb must stay more than max(gap, padding) px left of the right thumb; a
            // step that would cross this is dropped entirely, not clamped.
            if (newX < rightThumb.getX() - Math.max(gap, padding)) {
                leftThumb.setX(newX);
                // The listener fires once per index change while dragging, not once per pixel.
                int index = toTickIndex(newX);
                if (leftThumb.getIndex() != index) {
                    leftThumb.setIndex(index);
                    notifyRangeChanged();
                }

                // The indicator follows the left thumb's right edge, so it is moved here on each
                // accepted step.
                updateIndicatorPosition();
            }
        }
    }

    public final void updateIndicatorPosition() {
        // Right edge of the left thumb, the start of the selected area.
        float leftX = leftThumb.getX() + leftThumb.getMeasuredWidth();
        // Centers the indicator's stroke shadow on that edge.
        indicator.setX(leftX - indicator.getStrokeShadow() / 2f);
    }

    /**
     * Mirror of moveLeftThumb: the right thumb must stay more than max(gap, padding) px right of
     * the left thumb; the indicator is not moved because it tracks the left thumb.
     */
    public final void moveRightThumb(int deltaX) {
        float newX = rightThumb.getX() + deltaX;
        float len = getIntervalLength();
        float minX = 0;
        float maxX = tickCount * len;
        float gap = (float) minTickInterval / tickInterval * len;
        if (newX > minX && newX < maxX) {
            if (newX > leftThumb.getX() + Math.max(gap, padding)) {
                rightThumb.setX(newX);
                int index = toTickIndex(newX);
                if (rightThumb.getIndex() != index) {
                    rightThumb.setIndex(index);
                    notifyRangeChanged();
                }
            }
        }
    }

    /**
     * Places the thumb at the given tick index along the slider.
     * @param pinIndex The index of the pin.
     * @return whether the thumb's index changed.
     */
    public final boolean snapThumbToTick(RangeThumb thumb, int pinIndex) {
        // Places the thumb at pinIndex * interval, e.g. 3 * 100 = 300 px; callers keep pinIndex
        // within 0 to tickCount.
        float snapLength = getIntervalLength();
        float x = pinIndex * snapLength;
        thumb.setX(x);

        if (thumb.getIndex() != pinIndex) {
            thumb.setIndex(pinIndex);
            return true;
        }
        return false;
    }

    /**
     * Public method for setting the pin indices.
     *
     * @param leftPinIndex The left slider's pin index.
     * @param rightPinIndex The right slider's pin index.
     * @throws IllegalArgumentException if either index is below zero or greater than the tick count.
     */
    public void setPinIndices(int leftPinIndex, int rightPinIndex) {
        // The check compares against 0 and tickCount, not against tickStart and tickEnd.
        if (isPinOutOfBounds(leftPinIndex, rightPinIndex)) {
            throw new IllegalArgumentException("Pin index left " + leftPinIndex + ", or right "
                    + rightPinIndex + " is out of bounds. Check that it is greater than the "
                    + "minimum (" + tickStart + ") and less than the maximum value (" + tickEnd + ")");
        }

        // Only the indices change here: the thumbs are not moved and the listener is not called;
        // positions are recomputed from indices only in onSizeChanged.
        if (leftThumb.getIndex() != leftPinIndex) {
            leftThumb.setIndex(leftPinIndex);
        }

        if (rightThumb.getIndex() != rightPinIndex) {
            rightThumb.setIndex(rightPinIndex);
        }
    }

    public int getLeftIndex() {
        return leftThumb.getIndex();
    }

    public int getRightIndex() {
        return rightThumb.getIndex();
    }

    public final void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Reads measured sizes, so drawing reflects the last measure pass.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int leftThumbWidth = leftThumb.getMeasuredWidth();
        float leftX = leftThumb.getX();
        // The right thumb's x plus the thumb width (both thumbs are measured alike) marks the
        // right edge of the selection.
        float rightX = leftThumbWidth + rightThumb.getX();
        float top = topMargin;
        float bottom = height - bottomMargin;

        // 绘制 top & bottom
        canvas.drawLine(leftX, top, rightX, top, linePaint);
        canvas.drawLine(leftX, bottom, rightX, bottom, linePaint);

        // 绘制遮罩
        if (leftX > padding) {
            canvas.drawRect(padding, 0, leftX, height, maskPaint);
        }

        // Shades from the selection's right edge to the view's right edge.
        if (rightX < width - padding) {
            canvas.drawRect(rightX, 0, width, height, maskPaint);
        }
    }

    @Override
    public void onLayout(boolean b, int left, int top, int right, int bottom) {
        // Every child is laid out at the origin; the visible positions come only from setX in the
        // snap and move methods.
        int childWidth = leftThumb.getMeasuredWidth();
        int childHeight = leftThumb.getMeasuredHeight();

        leftThumb.layout(0, 0, childWidth, childHeight);
        rightThumb.layout(0, 0, childWidth, childHeight);

        indicator.layout(0, 0, indicator.getMeasuredWidth(), indicator.getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is forced to EXACTLY at the given size, whatever mode the parent passed, so
        // the view fills the offered width.
        int width = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        super.onMeasure(width, heightMeasureSpec);

        // 测量子控件
        leftThumb.measure(width, heightMeasureSpec);
        rightThumb.measure(width, heightMeasureSpec);

        indicator.measure(width, heightMeasureSpec);
    }

    /**
     * A new width changes the pixels per tick, so both thumbs are re-placed from their stored
     * indices and the indicator follows.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 重新设置
        snapThumbToTick(leftThumb, leftThumb.getIndex());
        snapThumbToTick(rightThumb, rightThumb.getIndex());

        updateIndicatorPosition();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean changed = false;
        // A disabled view consumes no touches.
        if (!isEnabled()) {
            return false;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int mX = (int) ev.getX();
                int mY = (int) ev.getY();

                downX = mX;
                lastX = mX;
                dragging = false;

                // A thumb becomes pressed only if the touch lands in its target zone; if neither
                // is hit, DOWN returns false and the view gets no more events for that gesture.
                if (!leftThumb.isPressed() && leftThumb.isInTargetZone(mX, mY)) {
                    leftThumb.setPressed(true);
                    changed = true;
                }

                if (!rightThumb.isPressed() && rightThumb.isInTargetZone(mX, mY)) {
                    rightThumb.setPressed(true);
                    changed = true;
                }

                /*
                 * If both thumbs have been pressed, pick one which is closest.
                 */
                if (leftThumb.isPressed() && rightThumb.isPressed()) {
                    int leftThumbDistance = leftThumb.distanceTo(mX, mY);
                    int rightThumbDistance = rightThumb.distanceTo(mX, mY);

                    if (leftThumbDistance < rightThumbDistance) {
                        rightThumb.setPressed(false);
                    } else {
                        leftThumb.setPressed(false);
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                mX = (int) ev.getX();
                // Movement made before the slop is crossed is not applied later, because lastX
                // still advances on every move.
                if (!dragging && Math.abs(mX - downX) > touchSlop) {
                    dragging = true;
                }

                // Deltas are measured from the previous event, so each move adds only its own
                // step.
                int deltaX = mX - lastX;
                if (dragging) {
                    if (leftThumb.isPressed()) {
                        // Stops parents such as scroll containers from taking the gesture while a
                        // thumb is dragged.
                        getParent().requestDisallowInterceptTouchEvent(true);

                        moveLeftThumb(deltaX);
                        setIndicatorVisible(false);
                        invalidate();
                        changed = true;
                    } else if (rightThumb.isPressed()) {
                        getParent().requestDisallowInterceptTouchEvent(true);

                        moveRightThumb(deltaX);
                        setIndicatorVisible(false);
                        invalidate();
                        changed = true;
                    }
                }
                lastX = mX;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Resets the gesture state so the next DOWN starts fresh.
                dragging = false;
                lastX = 0;
                downX = 0;

                // 松开后允许父控件重新拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(false);

                setIndicatorVisible(true);
                // At most one thumb is pressed here, because DOWN releases the farther one when
                // both are hit.
                if (leftThumb.isPressed()) {
                    snapLeftThumb();
                    invalidate();
                    changed = true;
                } else if (rightThumb.isPressed()) {
                    snapRightThumb();
                    invalidate();
                    changed = true;
                }
                break;
        }

        return changed;
    }

    /**
     * Method for snapping the left thumb into a pin location.
     *
     */
    public final void snapLeftThumb() {
        // 先吸附到最近的tick
        int index = toTickIndex(leftThumb.getX());

        // 左边不能超过右边的点
        int right = rightThumb.getIndex();
        // Keeps the left index at least one below the right: x 380 with 100 px ticks gives index
        // 4; if the right index is 4 it becomes 3 and the thumb snaps to 300 px.
        if (index >= right) {
            index = right - 1;
        }

        // 吸附
        if (snapThumbToTick(leftThumb, index)) {
            notifyRangeChanged();
        }
        leftThumb.setPressed(false);
    }

    /**
     * Reports the current indices of both thumbs, whichever one moved.
     */
    public final void notifyRangeChanged() {
        if (listener != null) {
            listener.onRangeChanged(this, leftThumb.getIndex(), rightThumb.getIndex());
        }
    }

    /**
     * 右拖拽吸附
     */
    public final void snapRightThumb() {
        int index = toTickIndex(rightThumb.getX());

        int left = leftThumb.getIndex();
        // Mirror of snapLeftThumb: the right index is forced to at least the left index plus one.
        if (index <= left) {
            index = left + 1;
        }
        if (snapThumbToTick(rightThumb, index)) {
            notifyRangeChanged();
        }
        rightThumb.setPressed(false);
    }

    /**
     * 最小间隔
     */
    public void setMinTickInterval(int minTickInterval) {
        // Only stored; it takes effect as a pixel gap the next time a thumb is dragged.
        this.minTickInterval = minTickInterval;
    }

    /**
     * 独立点位移动
     * @param progress  进度 0-100
     */
    public void setPointProgress(float progress) {
        // Zero or below puts the indicator back on the left thumb's edge.
        if (progress <= 0) {
            updateIndicatorPosition();
        } else {
            // Example: left thumb x 50 and width 50 give left 100; right thumb x 500 gives width
            // 400, so progress 50 moves the indicator to 100 + 200 = 300.
            float left = leftThumb.getX() + leftThumb.getWidth();
            float right = rightThumb.getX();
            float width = right - left;
            float range = (width * progress / 100);
            indicator.setX(left + range);

            Logger.debug("setPointProgress %s, move %s", progress, left + range);
        }
    }

    /**
     * 设置范围变化监听
     */
    public void setRangeChangeListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置刻度起点
     */
    public void setTickStart(int tickStart) {
        // The count uses the current interval and end; e.g. end 10, interval 2, start 0 gives 5.
        // If it is below 2 the exception leaves all fields unchanged, and thumbs are not re-placed
        // for the new count.
        int count = (this.tickEnd - tickStart) / tickInterval;
        if (!hasEnoughTicks(count)) {
            throw new IllegalArgumentException("tickCount less than 2; invalid tickCount.");
        }
        this.tickStart = tickStart;
        this.tickCount = count;
    }

    /**
     * 设置刻度终点
     */
    public void setTickEnd(int tickEnd) {
        // Same rule with the new end: start 0, interval 1, end 1 gives count 1 and throws.
        int count = (tickEnd - tickStart) / tickInterval;
        if (!hasEnoughTicks(count)) {
            throw new IllegalArgumentException("tickCount less than 2; invalid tickCount.");
        }
        this.tickEnd = tickEnd;
        this.tickCount = count;
    }

    /**
     * 设置刻度间隔
     */
    public void setTickInterval(int tickInterval) {
        // Integer division truncates: end 10, start 0, interval 3 gives 3 ticks; an interval of 0
        // throws ArithmeticException.
        int count = (this.tickEnd - this.tickStart) / tickInterval;
        if (!hasEnoughTicks(count)) {
            throw new IllegalArgumentException("tickCount less than 2; invalid tickCount.");
        }
        this.tickCount = count;
        this.tickInterval = tickInterval;
    }
}
