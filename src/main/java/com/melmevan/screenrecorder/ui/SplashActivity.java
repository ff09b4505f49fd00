/*
 * Launch screen that may show a full-screen splash ad before opening the main screen. onCreate
 * keeps the system splash visible and requests consent info. onStart either schedules showing a
 * ready ad or starts loading one, then posts a fallback timer that opens main. The ad listener
 * callbacks set adShown and navigated. The timer, onAdClosed and back presses read those flags, so
 * a shown ad holds off navigation until it closes.
 */
package com.melmevan.screenrecorder.ui;

import android.content.Context;
import android.os.Bundle;

import app.ads.AdLoaderService;
import app.ads.ConsentService;

import adcore.AdLoader;
import adcore.AdEvents;
import adcore.AdSize;

import androidx.core.splashscreen.SplashScreen;

import com.melmevan.screenrecorder.ui.main.MainActivity;

import screenrecorder.ads.AdGate;
import adcore.AdManager;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.DefaultConstructorMarker;

import permissions.BasePermissionActivity;

import ui.annotation.ServiceLocator;

import app.util.FeatureFlags;
import app.util.Logger;
import app.util.TagUtils;
import app.util.ThreadUtils;

public final class SplashActivity extends BasePermissionActivity implements AdLoader.Listener {
    public static final Companion Companion = new Companion(null);
    @Deprecated
    public static final String TAG = TagUtils.forClass(SplashActivity.class);
    /**
     * Static, so it is shared by every instance in the process. Only the first onStart after the
     * process starts reads true.
     */
    @Deprecated
    public static AtomicBoolean firstLaunch = new AtomicBoolean(true);
    /**
     * Set in onAdShowed. It stops the fallback timer from navigating and lets a single back press
     * leave.
     */
    public boolean adShown;
    public long lastBackPressTime;
    /**
     * Set by navigateToMain, so onAdClosed does not open main a second time.
     */
    public boolean navigated;

    private static final boolean onCreate$lambda$0() {
        return true;
    }

    /**
     * Asks for the full-size splash ad, passing this activity, which implements AdLoader.Listener.
     */
    public static final void onStart$lambda$2(SplashActivity splashActivity) {
        Object obj = ServiceLocator.get(AdLoaderService.class);
        AdLoaderService.AdLoaderServiceCompanion.loadAd((AdLoaderService) obj, "ad_splash_full", AdSize.FULL, splashActivity, null, null, 16, null);
    }

    /**
     * Fallback path. Main is skipped if the activity is already finishing, or if an ad is showing,
     * because then onAdClosed navigates.
     */
    public static final void onStart$lambda$3(SplashActivity splashActivity) {
        Logger.log(TAG, "to main, isFinishing=%s, showed=%s", Boolean.valueOf(splashActivity.isFinishing()), Boolean.valueOf(splashActivity.adShown));
        if (!splashActivity.isFinishing() && !splashActivity.adShown) {
            splashActivity.navigateToMain();
        }
    }

    /**
     * Opens main without a transition animation and finishes the splash, recording that navigation
     * happened.
     */
    public final void navigateToMain() {
        this.navigated = true;
        MainActivity.Companion.start$default(MainActivity.companion, this, false, 2, null);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void attachBaseContext(Context context) {
        getDelegate().setLocalNightMode(-1);
        super.attachBaseContext(context);
    }

    @Override
    public void onAdClicked() {
        AdEvents.notifyClicked(this);
    }

    /**
     * Reached when the ad is dismissed. It opens main unless the timer or a back press already
     * did.
     */
    @Override
    public void onAdClosed() {
        Logger.log(TAG, "splash full closed, showed=%s, this=%s", Boolean.valueOf(this.navigated), this);
        if (!this.navigated) {
            navigateToMain();
        }
    }

    @Override
    public void onAdReward(Object obj) {
        AdEvents.notifyReward(this, obj);
    }

    @Override
    public void onAdShowed() {
        Logger.log(TAG, "splash full showed, this=%s", this);
        this.adShown = true;
        AdGate.markSplashFullShowed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        SplashScreen splashScreen;
        // The splash screen library is installed only at API level 31 and above. On older levels
        // splashScreen stays null and the condition is not set.
        if (FeatureFlags.isAtLeast(31)) {
            splashScreen = SplashScreen.Companion.installSplashScreen(this);
        } else {
            splashScreen = null;
        }
        super.onCreate(bundle);
        if (splashScreen != null) {
            // The condition always returns true, so the system splash stays up until this activity
            // finishes.
            splashScreen.setKeepOnScreenCondition(() -> onCreate$lambda$0());
        }
        ServiceLocator.get(ConsentService.class).requestConsentInfoUpdate(this);
    }

    @Override
    public void onLoadFailed(AdLoader<?> adNode) {
    }

    @Override
    public void onLoadStart(AdLoader adNode) {
        AdEvents.notifyLoadStart(this, adNode);
    }

    @Override
    public void onLoadSuccess(AdLoader<?> adNode) {
        // The show is skipped once the activity is finishing, for example after the fallback timer
        // has already opened main.
        if (!isFinishing()) {
            adNode.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: on the first start in the process, andSet is true. If no ad is ready, the load
        // starts now and the timer waits 5000 ms. On a later start with the ad gate closed, it
        // waits 300 ms.
        boolean andSet = firstLaunch.getAndSet(false);
        SplashActivity splashActivity = this;
        Runnable runnable = () -> onStart$lambda$2(splashActivity);
        Logger.log(TAG, "splash start init, first launch=%s, this=%s", Boolean.valueOf(andSet), this);
        if (AdGate.isSplashFullCanShow()) {
            // A ready ad is shown shortly; main is then opened when it closes
            if (ServiceLocator.get(AdLoaderService.class).isAdCanShow("ad_splash_full")) {
                Logger.log(TAG, "splash full show");
                ThreadUtils.postDelayed(runnable, 500);
                // The fallback timer below still runs, with the long wait so the ad can show first.
                andSet = true;
            } else {
                Logger.log(TAG, "splash full load");
                runnable.run();
            }
        }
        // When this is not the task root, the splash just closes, and no timer is posted to open
        // main.
        if (!isTaskRoot()) {
            finish();
        } else {
            Logger.log(TAG, "prepare to main");
            // First launch or a ready ad waits 5000 ms so the ad can still show; later starts wait 300 ms.
            ThreadUtils.postDelayed(() -> onStart$lambda$3(splashActivity), (long) (andSet ? 5000 : 300));
        }
    }

    @Override
    public boolean isFullscreenEnabled() {
        return true;
    }

    @Override
    public boolean isOptionalRequestEnabled() {
        return true;
    }

    @Override
    public void onBackPress() {
        Logger.log(TAG, "back press, showed=%s", Boolean.valueOf(this.adShown));
        // A second press within two seconds, or any press after the ad was shown, opens main
        if (this.adShown || this.lastBackPressTime + 2000 > System.currentTimeMillis()) {
            navigateToMain();
            return;
        }
        // Example: a press at time t only records t. A second press at t + 1500 passes the 2000 ms
        // check and opens main.
        this.lastBackPressTime = System.currentTimeMillis();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
