package reward;

import android.content.Context;
import android.widget.LinearLayout;

import adcore.AdLoader;
import adcore.AdSize;

import app.ads.AdLoaderService;
import app.util.AnalyticsUtils;
import app.util.AppProcess;

import kotlin.jvm.functions.Function0;

import ui.annotation.ServiceLocator;

/**
 * A panel whose premium choices stay locked until the user watches a rewarded ad (or is pro).
 * Picking a locked choice calls onSelectionChanged, which shows the ad: a reward unlocks the
 * choices (refreshSizeSpinner), closing the ad without one takes the pick back
 * (resetLockedSelection).
 */
public abstract class BaseRewardView extends LinearLayout implements AdLoader.Listener {

    private final String module;
    private final String adKey;
    private boolean rewarded;

    /** True while the locked choices need a reward. */
    private final Function0<Boolean> shouldReward = () -> !rewarded && !AppProcess.isProUser();

    public BaseRewardView(Context context, String module, String adKey) {
        super(context);
        setOrientation(VERTICAL);
        this.module = module;
        this.adKey = adKey;
        ServiceLocator.get(AdLoaderService.class).loadAd(adKey, AdSize.REWARD, this, null, null);
    }

    public final Function0<Boolean> getShouldReward() {
        return shouldReward;
    }

    /** A locked choice was picked: show the rewarded ad, or take the pick back when none is ready. */
    public void onSelectionChanged() {
        if (!shouldReward.invoke()) {
            return;
        }
        AnalyticsUtils.logEvent(module, "Reward_Show");
        AdLoaderService adService = ServiceLocator.get(AdLoaderService.class);
        if (adService.isAdCanShow(adKey)) {
            adService.showAd(adKey);
        } else {
            resetLockedSelection();
        }
    }

    /** Takes back a pick that is still locked. */
    public void resetLockedSelection() {
    }

    /** Redraws the choices after the lock state changed. */
    public void refreshSizeSpinner() {
    }

    @Override
    public void onLoadStart(AdLoader<?> loader) {
    }

    @Override
    public void onLoadSuccess(AdLoader<?> loader) {
    }

    @Override
    public void onLoadFailed(AdLoader<?> loader) {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
        if (shouldReward.invoke()) {
            resetLockedSelection();
        }
        // The ad is used up: load the next one.
        ServiceLocator.get(AdLoaderService.class).loadAd(adKey, AdSize.REWARD, this, null, null);
    }

    @Override
    public void onAdReward(Object item) {
        rewarded = true;
        AnalyticsUtils.logEvent(module, "Reward_Earned");
        refreshSizeSpinner();
    }
}
