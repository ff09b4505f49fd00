package app.reward;

import android.content.Context;

import reward.BaseRewardView;

/**
 * BaseRewardView under the names the video editor's save-size view uses: shouldReward() while
 * the locked choices need a reward, showRewardAd() to show the rewarded ad, onRewarded() once
 * the reward is earned.
 */
public abstract class BaseRewardLayout extends BaseRewardView {

    public BaseRewardLayout(Context context, String module, String adKey) {
        super(context, module, adKey);
    }

    public void onRewarded() {
    }

    public boolean shouldReward() {
        return getShouldReward().invoke();
    }

    public void showRewardAd() {
        onSelectionChanged();
    }

    @Override
    public void refreshSizeSpinner() {
        onRewarded();
    }
}
