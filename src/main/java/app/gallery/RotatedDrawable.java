/*
 * Wraps another drawable and draws it rotated by a fixed number of degrees. Size, state, tint,
 * alpha, level and hotspot are all delegated to the wrapped drawable. The wrapper registers itself
 * as the wrapped drawable's callback and relays invalidation and scheduling requests to its own
 * callback. That lets a view hosting the wrapper redraw when the inner drawable changes or
 * animates. Reported sizes and padding are the wrapped drawable's, unrotated.
 */
package app.gallery;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class RotatedDrawable extends Drawable implements Drawable.Callback {
    /**
     * Fixed at construction; a value of 0 skips the canvas transform entirely.
     */
    public final int rotationDegrees;
    public Drawable wrappedDrawable;

    public RotatedDrawable(Drawable wrappedDrawable, int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
        setDrawable(wrappedDrawable);
    }

    public Drawable getDrawable() {
        return this.wrappedDrawable;
    }

    /**
     * Clearing the old drawable's callback stops its invalidations from reaching this wrapper once
     * it has been replaced. Null is accepted here, but most methods below dereference
     * wrappedDrawable without a check. A drawable must therefore be set before this wrapper is
     * measured or drawn.
     */
    public void setDrawable(Drawable drawable) {
        if (this.wrappedDrawable != null) {
            this.wrappedDrawable.setCallback(null);
        }

        this.wrappedDrawable = drawable;
        if (this.wrappedDrawable != null) {
            this.wrappedDrawable.setCallback(this);
        }

    }

    public void draw(Canvas canvas) {
        if (this.rotationDegrees != 0) {
            Rect bounds = this.getBounds();
            int width = bounds.width();
            int height = bounds.height();
            // save and restoreToCount confine the rotation to this call, so later drawing on the
            // same canvas is not rotated.
            int saveCount = canvas.save();
            // The pivot is (width/2, height/2) in canvas coordinates, which equals the bounds'
            // centre only when the bounds start at 0,0. For example, bounds 0,0 to 200,100 give a
            // pivot of (100, 50).
            canvas.rotate((float) this.rotationDegrees, (float) width / 2.0F, (float) height / 2.0F);
            this.wrappedDrawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        } else {
            this.wrappedDrawable.draw(canvas);
        }

    }

    /**
     * This and the overrides that follow forward unchanged to the wrapped drawable, with
     * DrawableCompat used for the calls it provides.
     */
    public int getChangingConfigurations() {
        return this.wrappedDrawable.getChangingConfigurations();
    }

    public Drawable getCurrent() {
        return this.wrappedDrawable.getCurrent();
    }

    public int getIntrinsicHeight() {
        return this.wrappedDrawable.getIntrinsicHeight();
    }

    public int getIntrinsicWidth() {
        return this.wrappedDrawable.getIntrinsicWidth();
    }

    public int getMinimumHeight() {
        return this.wrappedDrawable.getMinimumHeight();
    }

    public int getMinimumWidth() {
        return this.wrappedDrawable.getMinimumWidth();
    }

    public int getOpacity() {
        return this.wrappedDrawable.getOpacity();
    }

    public boolean getPadding(Rect padding) {
        return this.wrappedDrawable.getPadding(padding);
    }

    public int[] getState() {
        return this.wrappedDrawable.getState();
    }

    public Region getTransparentRegion() {
        return this.wrappedDrawable.getTransparentRegion();
    }

    /**
     * The inner drawable's invalidation is re-raised as this drawable's own, so the host view
     * redraws the rotated result.
     */
    public void invalidateDrawable(Drawable who) {
        this.invalidateSelf();
    }

    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(this.wrappedDrawable);
    }

    public boolean isStateful() {
        return this.wrappedDrawable.isStateful();
    }

    public void jumpToCurrentState() {
        DrawableCompat.jumpToCurrentState(this.wrappedDrawable);
    }

    /**
     * The wrapped drawable receives identical bounds. Rotation is applied only at draw time and
     * never changes the bounds.
     */
    public void onBoundsChange(Rect bounds) {
        this.wrappedDrawable.setBounds(bounds);
    }

    /**
     * Returns the wrapped drawable's answer, which tells the caller whether a redraw is needed.
     */
    public boolean onLevelChange(int level) {
        return this.wrappedDrawable.setLevel(level);
    }

    /**
     * Frames scheduled by the wrapped drawable are posted through this drawable's callback, and
     * unscheduleDrawable mirrors this.
     */
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        this.scheduleSelf(what, when);
    }

    public void setAlpha(int alpha) {
        this.wrappedDrawable.setAlpha(alpha);
    }

    public void setAutoMirrored(boolean mirrored) {
        DrawableCompat.setAutoMirrored(this.wrappedDrawable, mirrored);
    }

    public void setChangingConfigurations(int configs) {
        this.wrappedDrawable.setChangingConfigurations(configs);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.wrappedDrawable.setColorFilter(colorFilter);
    }

    public void setDither(boolean dither) {
        this.wrappedDrawable.setDither(dither);
    }

    public void setFilterBitmap(boolean filterBitmap) {
        this.wrappedDrawable.setFilterBitmap(filterBitmap);
    }

    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(this.wrappedDrawable, x, y);
    }

    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(this.wrappedDrawable, left, top, right, bottom);
    }

    public boolean setState(int[] stateSet) {
        return this.wrappedDrawable.setState(stateSet);
    }

    public void setTint(int tint) {
        DrawableCompat.setTint(this.wrappedDrawable, tint);
    }

    public void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(this.wrappedDrawable, tint);
    }

    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(this.wrappedDrawable, tintMode);
    }

    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) || this.wrappedDrawable.setVisible(visible, restart);
    }

    public void unscheduleDrawable(Drawable who, Runnable what) {
        this.unscheduleSelf(what);
    }


}
