/*
 * Configures the background full-screen ad controller. It names the ad key and the delay config
 * key, delegates the show check and the shown marker to AdGate, and forwards ad lifecycle events
 * to AdEvents with itself as the source. It also decides which foreground activities block a
 * background ad.
 */
package app.core;

import android.app.Activity;

import app.ads.BackgroundAdController;
import com.bravolia.module.photoedit.ImageEditActivity;
import com.bravolia.module.videoedit.VideoEditActivity;
import com.google.android.gms.ads.AdActivity;

import screenrecorder.ads.AdGate;
import kotlin.jvm.internal.Intrinsics;
import adcore.AdEvents;
import adcore.AdLoader;
import permissions.BasePermissionActivity;

public final class BackgroundAdPolicy extends BackgroundAdController {
    @Override
    public boolean isCurrentActPreventBgAd(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // True blocks the ad: a permission activity blocks it only while its optional request is
        // enabled, and any ad activity, image-editing activity or video-editing activity blocks it
        // always.
        return (activity instanceof BasePermissionActivity && ((BasePermissionActivity) activity).isOptionalRequestEnabled()) || activity instanceof AdActivity || activity instanceof ImageEditActivity || activity instanceof VideoEditActivity;
    }

    @Override
    public String getBgAdKey() {
        return "ad_bg_full";
    }

    @Override
    public String getBgAdDelayConfigKey() {
        return "ad_bg_show_delay";
    }

    @Override
    public boolean isBgFullCanShow() {
        return AdGate.isBgFullCanShow();
    }

    @Override
    public void onBgFullShowed() {
        AdGate.markBgFullShowed();
    }

    @Override
    public void onLoadStart(AdLoader request) {
        AdEvents.notifyLoadStart(this, request);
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
    public void onAdReward(Object reward) {
        AdEvents.notifyReward(this, reward);
    }
}
