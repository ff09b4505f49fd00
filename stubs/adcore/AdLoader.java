// Stand-in for the ad SDK's ad loader (the ad service behind adcore.*, which can't be had here).
// It serves a blank ad at once: a banner is an empty view, a full-screen ad shows and closes at once.
// No reward is ever granted, since no ad is watched.
package adcore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdLoader<T> {

    public interface Listener {
        void onLoadStart(AdLoader<?> loader);

        void onLoadSuccess(AdLoader<?> loader);

        void onLoadFailed(AdLoader<?> loader);

        void onAdShowed();

        void onAdClicked();

        void onAdClosed();

        void onAdReward(Object item);
    }

    private final AdSize size;
    private final AdRequest request;
    private Listener listener;
    private T ad;
    private boolean loaded;
    private boolean showed;

    AdLoader(AdSize size, AdRequest request) {
        this.size = size;
        this.request = request;
    }

    /** The loaded ad: a blank view for banner kinds, null for full-screen kinds. */
    public T getAd() {
        return ad;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isShowed() {
        return showed;
    }

    @SuppressWarnings("unchecked")
    void load(Context context, Listener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onLoadStart(this);
        }
        if (size.isBanner()) {
            View blank = new View(context);
            // A banner's height (50dp): a plain View asked to wrap its content would take all the room.
            blank.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.round(50 * context.getResources().getDisplayMetrics().density)));
            ad = (T) blank;
        }
        loaded = true;
        if (listener != null) {
            listener.onLoadSuccess(this);
        }
    }

    public boolean canShow() {
        AdRequest.Callback callback = request != null ? request.getCallback() : null;
        return loaded && !showed && (callback == null || callback.canShow());
    }

    public void show() {
        if (!canShow()) {
            return;
        }
        showed = true;
        AdManager.markAdShown();
        if (listener != null) {
            listener.onAdShowed();
            listener.onAdClosed();
        }
    }
}
