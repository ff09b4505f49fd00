package com.melmevan.screenrecorder.ui.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melmevan.screenrecorder.R;

/**
 * Thin bar over the top of the web view that fills with the page's load progress (0-100) and
 * hides itself once the page is loaded.
 */
public class WebProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public WebProgressView(Context context) {
        this(context, null);
    }

    public WebProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.color_accent));
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        setVisibility(this.progress >= 100 ? GONE : VISIBLE);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
