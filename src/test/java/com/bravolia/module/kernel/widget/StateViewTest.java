/*
 * Builds a StateView on the Robolectric application and adds one plain view as its content. It
 * then steps through loading, empty, failed and content, checking after each step that only that
 * state's view is visible. visibleChildren counts only children marked VISIBLE, so the checks hold
 * however many state views StateView keeps as hidden children.
 */
package com.bravolia.module.kernel.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StateViewTest {

    /** Each state shows its own view and hides the rest; the content is the view's own children. */
    @Test
    public void showsTheViewOfEachState() {
        StateView stateView = new StateView(RuntimeEnvironment.getApplication());
        View content = new View(stateView.getContext());
        // The content is added before any show call, so it is the child that showContent later
        // brings back.
        stateView.addView(content);

        stateView.showLoading();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(1, visibleChildren(stateView));

        // The cast expects showEmpty to return the TextView that carries the message.
        TextView empty = (TextView) stateView.showEmpty("Nothing here");
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("Nothing here", empty.getText().toString());
        assertEquals(1, visibleChildren(stateView));

        stateView.showFailed("Failed");
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(StateView.State.FAILED, stateView.getState());

        stateView.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(1, visibleChildren(stateView));
    }

    /**
     * INVISIBLE and GONE children both count as hidden here. For example, after showLoading the
     * GONE content adds nothing and the loading view gives the 1.
     */
    private static int visibleChildren(StateView stateView) {
        int visible = 0;
        for (int i = 0; i < stateView.getChildCount(); i++) {
            if (stateView.getChildAt(i).getVisibility() == View.VISIBLE) {
                visible++;
            }
        }
        return visible;
    }
}
