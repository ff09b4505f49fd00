package adapter;

import android.view.View;

import com.bravolia.module.kernel.widget.StateView;

/**
 * Data-binding adapters that drive a StateView from a view model.
 */
public final class ViewBindingAdapters {

    private ViewBindingAdapters() {
    }

    /** Shows the given state; a null state (no value yet) leaves the view as it is. */
    public static void setState(StateView view, StateView.State state, CharSequence emptyText, CharSequence failedText) {
        if (state == null) {
            return;
        }
        switch (state) {
            case LOADING:
                view.showLoading();
                break;
            case EMPTY:
                view.showEmpty(emptyText);
                break;
            case FAILED:
                view.showFailed(failedText);
                break;
            default:
                view.showContent();
                break;
        }
    }

    /**
     * The file lists' "loading" flag, which their view model sets once loaded to whether the list is
     * empty: true shows the empty state (its message set by setEmptyResource, or text), otherwise
     * the content.
     */
    public static void setLoading(StateView view, boolean loading, CharSequence text) {
        if (loading) {
            view.showEmpty(text);
        } else {
            view.showContent();
        }
    }

    /** Shows the view in its empty state, or removes it from the layout. */
    public static void setStateVisible(StateView view, boolean visible, CharSequence emptyText) {
        if (visible) {
            view.showEmpty(emptyText);
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
