package callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The refresh callback of the data-binding layouts: a SwipeRefreshLayout listener that tells its
 * binding which bound view (sourceId) asked for the refresh.
 */
public final class RefreshListenerImpl implements SwipeRefreshLayout.OnRefreshListener {

    public final RefreshHandler mListener;
    public final int mSourceId;

    public RefreshListenerImpl(RefreshHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onRefresh() {
        mListener.onRefresh(mSourceId);
    }

    public interface RefreshHandler {
        void onRefresh(int sourceId);
    }
}
