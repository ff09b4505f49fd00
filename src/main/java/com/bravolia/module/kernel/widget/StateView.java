package com.bravolia.module.kernel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of four states over its area: a spinner while LOADING, a message when EMPTY or FAILED,
 * and its own child views (the content) on SUCCESS.
 */
public class StateView extends FrameLayout {

    public enum State {
        LOADING, EMPTY, SUCCESS, FAILED
    }

    private final List<View> contentViews = new ArrayList<>();
    private final ProgressBar loadingView;
    private final TextView emptyView;
    private final TextView failedView;
    private State state = State.SUCCESS;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        failedView = new TextView(context);
        failedView.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachStateViews();
    }

    private void attachStateViews() {
        if (loadingView.getParent() != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(failedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setState(state);
    }

    public State getState() {
        return state;
    }

    /** Shows the view of the given state and hides the others. */
    public void setState(State state) {
        attachStateViews();
        this.state = state;
        loadingView.setVisibility(state == State.LOADING ? VISIBLE : GONE);
        emptyView.setVisibility(state == State.EMPTY ? VISIBLE : GONE);
        failedView.setVisibility(state == State.FAILED ? VISIBLE : GONE);
        for (View content : contentViews) {
            content.setVisibility(state == State.SUCCESS ? VISIBLE : GONE);
        }
    }

    public void showLoading() {
        setState(State.LOADING);
    }

    public void showContent() {
        setState(State.SUCCESS);
    }

    /** Shows the empty state, with text when it isn't null, and returns the empty view. */
    public View showEmpty(CharSequence text) {
        if (text != null) {
            emptyView.setText(text);
        }
        setState(State.EMPTY);
        return emptyView;
    }

    /** Shows the failed state, with text when it isn't null. */
    public void showFailed(CharSequence text) {
        if (text != null) {
            failedView.setText(text);
        }
        setState(State.FAILED);
    }

    /** The message of the empty state, as a string resource; 0 leaves it blank. */
    public void setEmptyResource(int textRes) {
        emptyView.setText(textRes == 0 ? "" : getContext().getText(textRes));
    }
}
