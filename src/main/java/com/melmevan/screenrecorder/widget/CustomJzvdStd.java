package com.melmevan.screenrecorder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * The preview screen's video player: the JZ standard player, which also tells an
 * OnStateChangeListener of its play states and of its controls showing or hiding.
 */
public class CustomJzvdStd extends JzvdStd {

    public interface OnStateChangeListener {
        void onStateNormal();

        void onStatePreparing();

        void onStatePlaying();

        void onStatePause();

        void onStateAutoComplete();

        void onControlsVisibilityChanged(boolean visible);
    }

    private OnStateChangeListener onStateChangeListener;

    // The controls show when the player starts; only a change from the last report is reported.
    private boolean controlsVisible = true;

    private final Runnable reportControls = this::reportControls;

    public CustomJzvdStd(Context context) {
        super(context);
    }

    public CustomJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.onStateChangeListener = listener;
    }

    /**
     * Leaves full screen when the player is in it, and then consumes the back press.
     */
    public boolean handleBackPress() {
        return Jzvd.backPress();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateNormal();
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (onStateChangeListener != null) {
            onStateChangeListener.onStatePreparing();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (onStateChangeListener != null) {
            onStateChangeListener.onStatePlaying();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (onStateChangeListener != null) {
            onStateChangeListener.onStatePause();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateAutoComplete();
        }
    }

    // The player shows and hides its controls here; the hide of the timer is posted, so the
    // report is posted after it.
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout);
        post(reportControls);
    }

    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        post(reportControls);
    }

    private void reportControls() {
        boolean visible = bottomContainer.getVisibility() == View.VISIBLE;
        if (visible != controlsVisible) {
            controlsVisible = visible;
            if (onStateChangeListener != null) {
                onStateChangeListener.onControlsVisibilityChanged(visible);
            }
        }
    }
}
