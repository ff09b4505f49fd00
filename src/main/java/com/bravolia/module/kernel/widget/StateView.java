package com.bravolia.module.kernel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melmevan.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of four states over its area: a spinner while LOADING, a message when EMPTY or FAILED,
 * and its own child views (the content) on SUCCESS. The empty state is the layout given as
 * app:emptyLayout (by default a plain message), whose message is its android:id/text1.
 */
public class StateView extends FrameLayout {

    public enum State {
        LOADING, EMPTY, SUCCESS, FAILED
    }

    private final List<View> contentViews = new ArrayList<>();
    private final ProgressBar loadingView;
    private final View emptyView;
    private final TextView emptyText;
    private final TextView failedView;
    private State state = State.SUCCESS;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateView);
        emptyView = LayoutInflater.from(context).inflate(a.getResourceId(R.styleable.StateView_emptyLayout, R.layout.kn_view_state_empty), this, false);
        a.recycle();
        emptyText = emptyView.findViewById(android.R.id.text1);
        failedView = new TextView(context);
        failedView.setGravity(Gravity.CENTER);
        failedView.setText(R.string.kn_state_failed);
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
            emptyText.setText(text);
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
        emptyText.setText(textRes == 0 ? "" : getContext().getText(textRes));
    }
}
