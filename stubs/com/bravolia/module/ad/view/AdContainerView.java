// Stand-in for the ad module's banner container view (part of the ad service behind adcore.*, which
// can't be had here). It listens to a banner load and shows the loaded blank ad view inside itself.
package com.bravolia.module.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import adcore.AdEvents;
import adcore.AdLoader;

public class AdContainerView extends FrameLayout implements AdLoader.Listener {

    public AdContainerView(Context context) {
        super(context);
    }

    public AdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLoadStart(AdLoader<?> loader) {
        AdEvents.notifyLoadStart(this, loader);
    }

    @Override
    public void onLoadSuccess(AdLoader<?> loader) {
        Object ad = loader.getAd();
        if (ad instanceof View && ((View) ad).getParent() == null) {
            removeAllViews();
            addView((View) ad);
        }
    }

    @Override
    public void onLoadFailed(AdLoader<?> loader) {
        removeAllViews();
    }

    @Override
    public void onAdShowed() {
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
}
