package callback;

import android.view.View;

/**
 * The click callback of the data-binding layouts: a View.OnClickListener that tells its binding
 * which bound view (sourceId) was clicked.
 */
public final class ClickListener implements View.OnClickListener {

    public final Listener mListener;
    public final int mSourceId;

    public ClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void onClick(int sourceId, View callbackArg_0);
    }
}
