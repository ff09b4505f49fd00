/*
 * Starts loading an open-type ad under getBgAdKey() whenever the app goes to the background. On
 * return to the foreground, it shows that ad if it is ready, the top activity allows it and enough
 * time has passed since an ad activity last came to the front. lastFullAdShownTime, written by
 * onForegroundActivityChange and read by onEnterForeground, is the state shared between these
 * callbacks. Subclasses supply the key, the delay config key and the show rules.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.lifecycle.AppMonitor;
import app.lifecycle.AppStateListener;
import app.util.AppProcess;
import app.util.ColorUtil;
import app.util.ConfigUtil;
import app.util.Logger;
import app.util.ThreadUtils;

import com.google.android.gms.ads.AdActivity;

import adcore.AdEvents;
import adcore.AdLoader;
import adcore.AdSize;
import adcore.ColorRes;
import adcore.VideoRenderer;

import kotlin.jvm.internal.Intrinsics;

import ui.annotation.ServiceLocator;

/**
 * 负责App从后台进入前台时，显示全屏广告的管理类
 */
public abstract class BackgroundAdController implements
    AppStateListener,
    AdLoader.Listener {

    private static final Companion COMPANION = new Companion();

    @Deprecated
    private static final String TAG = "AppBgAdLoadService";

    @Deprecated
    private static final int FULL_AD_INTERVAL_MS = 10 * 60 * 1000;

    /**
     * Wall-clock milliseconds when an ad activity last came to the front. The initial -1 makes the
     * interval check pass until that first happens.
     */
    private long lastFullAdShownTime = -1;

    public abstract String getBgAdKey();

    public abstract String getBgAdDelayConfigKey();

    public abstract boolean isCurrentActPreventBgAd(Activity act);

    public abstract boolean isBgFullCanShow();

    public abstract void onBgFullShowed();

    // === AppStateListener Impl ===================================================================================

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public void onEnterBackground() {
        AdLoaderService indicator = ServiceLocator.get(AdLoaderService.class);

        // This object is the load listener, and its isBgFullCanShow is passed as the request
        // callback. A null size gives a 0 by 0 request.
        indicator.loadAd(getBgAdKey(), AdSize.OPEN, this, this::isBgFullCanShow, null);
    }

    @Override
    public void onEnterForeground() {
        AppMonitor appMonitor = ServiceLocator.get(AppMonitor.class);

        Activity foregroundAct = appMonitor.getForegroundTopActivity();
        AdLoaderService indicator = ServiceLocator.get(AdLoaderService.class);

        //条件: 1.有广告 2.有可展示的前台Activity 3.app上次展示广告的间隔大于指定时间
        boolean isAdLoad = indicator.isAdCanShow(getBgAdKey());
        boolean isNotPreventShowBgAd = foregroundAct != null && !isCurrentActPreventBgAd(foregroundAct);

        long intervalExpire = System.currentTimeMillis() - lastFullAdShownTime;
        // On a first start, any positive gap is enough. Otherwise more than ten minutes must pass:
        // an ad activity at time t followed by a return at t plus 9 minutes shows nothing.
        int fullAdExpireDelayMs = AppProcess.isFirstStart() ? 0 : FULL_AD_INTERVAL_MS;

        boolean isFullAdIntervalEnough = intervalExpire > fullAdExpireDelayMs;

        Logger.debug("pre show bg ad, isAdLoad: %s, isNotPreventShowBgAd: %s, isFullAdIntervalEnough: %s,%s",
            isAdLoad, isNotPreventShowBgAd, isFullAdIntervalEnough, FULL_AD_INTERVAL_MS - intervalExpire);

        // All four conditions must hold; while AppProcess reports an ad showing, nothing is shown.
        if (isAdLoad
            && isNotPreventShowBgAd
            && isFullAdIntervalEnough
            && !AppProcess.isAdShowing()
        ) {
            Logger.info(TAG, "show bg ad, foreAct: %s, lastFullTime: %s", foregroundAct, lastFullAdShownTime);

            long delay = ConfigUtil.getLong(getBgAdDelayConfigKey());

            // With a positive configured delay, a loading view in the LOADING_BG colour is added
            // over the content, and the ad is shown after that many milliseconds. A zero or
            // negative delay shows the ad at once.
            if (delay > 0 && foregroundAct != null) {
                ViewGroup group = foregroundAct.findViewById(android.R.id.content);

                final View view =
                    foregroundAct.getLayoutInflater().inflate(VideoRenderer.LOADING_LAYOUT, group, false);
                view.setBackgroundColor(ColorUtil.getColor(ColorRes.LOADING_BG));
                group.addView(view);

                ThreadUtils.postDelayed(() -> {
                    showAdThenRemove(group, view);
                }, delay);

            } else {
                indicator.showAd(getBgAdKey());
            }
        }
    }

    private void showAdThenRemove(ViewGroup group, View view) {
        ServiceLocator.get(AdLoaderService.class).showAd(getBgAdKey());
        // The overlay is removed 200 ms after the show request rather than immediately.
        group.postDelayed(() -> group.removeView(view), 200);
    }

    @Override
    public void onForegroundActivityChange(Activity activity) {
        // Either the imported AdActivity or an activity whose class name equals the given string
        // counts as an ad shown, which restarts the interval.
        if (activity instanceof AdActivity
            || Intrinsics.areEqual(activity.getClass().getName(), "com.facebook.ads.AudienceNetworkActivity")
        ) {
            lastFullAdShownTime = System.currentTimeMillis();
        }
    }

    // === AdLoader.Listener Impl ================================================

    @Override
    public void onLoadStart(AdLoader loader) {
        AdEvents.notifyLoadStart(this, loader);
    }

    @Override
    public void onLoadSuccess(AdLoader<?> loader) {
    }

    @Override
    public void onLoadFailed(AdLoader<?> loader) {
    }

    @Override
    public void onAdShowed() {
        // Forwards to the subclass hook. The other listener events go to AdEvents or are ignored.
        onBgFullShowed();
    }

    @Override
    public void onAdClicked() {
        AdEvents.notifyClicked(this);
    }

    @Override
    public void onAdClosed() {
        AdEvents.notifyClosed(this);
    }

    @Override
    public void onAdReward(Object item) {
        AdEvents.notifyReward(this, item);
    }

    public static final class Companion {
    }
}
