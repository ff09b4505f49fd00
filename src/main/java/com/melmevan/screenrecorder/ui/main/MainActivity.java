/*
 * Runs the main screen: a pager of recordings, screenshots and settings under a bottom navigation
 * bar, a record button, a banner ad and a floating-bubble prompt. onCreate wires up the views, the
 * purchase receiver, the ad, and a record-state observer that keeps the view model's idle flag
 * current. On every onStart, the activity either runs the permission chain (the notification
 * permission on API 33 and above, then the storage permissions) or, once storage is granted, sets
 * up the pager and tries to show the bubble. The bubble attempt is gated by fields shared with
 * local callback classes. When the attempt does not hand over to an overlay permission request,
 * the record service is started if needed and the consent form follows. onDestroy releases the ad
 * and the receiver and dismisses any stored dialog.
 */
package com.melmevan.screenrecorder.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelLazy;

import app.ads.AdLoaderService;
import app.ads.ConsentService;

import adcore.AdSize;

import bubble.BubbleController;

import com.bravolia.module.kernel.widget.EnhanceViewPager;
import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.kernel.widget.bottomview.BottomNavigationViewEx;
import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.melmevan.screenrecorder.R;
import com.melmevan.screenrecorder.databinding.ActivityMainBinding;

import eventbus.EventBus;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.mikepenz.iconics.utils.IconicsMenuInflaterUtil;

import app.floating.OverlayPermissionHelper;

import permissions.BasePermissionActivity;

import screenrecord.RecordController;
import screenrecord.RecordListener;

import recorder.RecorderHolder;

import app.recordlist.RecordsFragment;

import screenshot.ScreenshotFragment;

import ui.annotation.ServiceLocator;

import app.settings.SettingsFragment;

import app.util.AnalyticsUtils;
import app.util.AppProcess;
import app.util.FeatureFlags;
import app.util.Logger;
import app.util.ActivityUtil;
import app.util.TagUtils;

import androidx.fragment.app.FragmentPagerAdapter;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;

import viewmodel.MainViewModel;

import java.util.List;

public final class MainActivity extends BasePermissionActivity implements View.OnClickListener, PurChangeReceiver.PurChangeListener {
    public static final Companion companion = new Companion(null);
    /**
     * Holds the dialog returned by the rating call after consent, kept only so onDestroy can
     * dismiss it.
     */
    public Dialog bubbleDialog;
    /**
     * Set to true and false by the overlay callbacks in tryShowFloatBubble; while it is true,
     * every new bubble attempt returns early.
     */
    public boolean bubbleDialogShowing;
    /**
     * Elapsed-realtime milliseconds of the last overlay permission request, or 0 if there has been
     * none; tryShowFloatBubble skips attempts made less than 1500 ms after it.
     */
    public long lastOverlayRequestTime;
    /**
     * Kept only in memory, so a recreated activity starts with false and onStart runs the
     * permission chain again; only the storage grant callback sets it to true.
     */
    public boolean storagePermissionGranted;
    public final Lazy binding$delegate;
    public final Lazy viewModel$delegate;
    /**
     * Uses this activity as its listener; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    public final PurChangeReceiver purChangeReceiver = new PurChangeReceiver(this);

    public MainActivity() {
        // The binding is created on the first getBinding call, which onCreate makes after
        // super.onCreate; BindingInitializer gives the lazy this activity.
        binding$delegate = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(ActivityMainBinding.class), this, LazyKt.lazy(new BindingInitializer(this)));
        // Resolves the view model on the first getViewModel call, using this activity's store, its
        // default factory and its default extras (the null means no extra producer), so the same
        // instance is returned across configuration changes.
        viewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(MainViewModel.class),
                new ViewModelStoreProvider(this),
                new ViewModelOwnerProvider(this),
                new ViewModelFactoryProvider(null, this));
    }

    /**
     * These static helpers let the local callback classes and lambdas below reach this activity's
     * members; this one continues the start flow once storage is granted.
     */
    public static final void onMediaPermissionGranted(MainActivity activity) {
        activity.showConsentThenBubble();
    }

    public static final void setLastOverlayRequestTime(MainActivity activity, long time) {
        activity.lastOverlayRequestTime = time;
    }

    public static final void setStoragePermissionGranted(MainActivity activity, boolean granted) {
        activity.storagePermissionGranted = granted;
    }

    public static final void setBubbleDialog(MainActivity activity, Dialog dialog) {
        activity.bubbleDialog = dialog;
    }

    public static final void setBubbleDialogShowing(MainActivity activity, boolean showing) {
        activity.bubbleDialogShowing = showing;
    }

    /**
     * Ignores null events; otherwise it sets idle to true only for state 0 (0 gives true, 1 gives
     * false), which onClick and tryShowFloatBubble read.
     */
    public static final void onRecordStateChanged(MainActivity activity, Integer state) {
        Integer stateValue;
        if(state == null) {
            stateValue = null;
        }
        else {
            stateValue = state;
        }

        if(stateValue != null) {
            activity.getViewModel().getIdle().setValue(state != null && state.intValue() == 0);
        }
    }

    /**
     * Reached through the notification request callback on API 33 and above, and moves on to the
     * storage request.
     */
    public static final void onNotificationPermissionGranted(MainActivity activity) {
        activity.requestMediaPermissions();
    }

    public final ActivityMainBinding getBinding() {
        return (ActivityMainBinding)binding$delegate.getValue();
    }

    public final MainViewModel getViewModel() {
        return (MainViewModel)viewModel$delegate.getValue();
    }

    @Override
    public void onPurCancel() {
    }

    @Override
    public void onPurFailed() {
    }

    /**
     * When the flag is true, the banner views are cleared and the main-page banner ad is
     * destroyed; false leaves the ad as it is.
     */
    @Override
    public void onPurUpdate(boolean z) {
        if(z) {
            this.getBinding().adContainer.removeAllViews();
            ServiceLocator.get(AdLoaderService.class).destroyAd("ad_main_page_banner");
        }
    }

    /**
     * The binding's view model is set only below, so a non-null value means setup has already run.
     * showConsentThenBubble calls this on each start, and the guard keeps the adapter and menu
     * from being built twice.
     */
    public final void setupPagerAndNavigation() {
        if(this.getBinding().getViewModel() != null) {
            return;
        }

        this.getBinding().setViewModel(this.getViewModel());
        EnhanceViewPager viewPager = this.getBinding().mainViewPager;
        viewPager.setEnabled(false);
        // A limit of 4 is more than the three pages, so each page stays alive once it has been
        // created.
        viewPager.setOffscreenPageLimit(4);
        // The list order is the pager's position order, and the adapter builds each page from its
        // class.
        List fragments = CollectionsKt.arrayListOf(new Class[]{RecordsFragment.class, ScreenshotFragment.class,
                SettingsFragment.class});
        FragmentManager fm = this.getSupportFragmentManager();
        viewPager.setAdapter(new FragmentsAdapter(fragments, fm));
        BottomNavigationViewEx bottomNavView = this.getBinding().bottomNavigation;
        MenuInflater menuInflater = this.getMenuInflater();
        Menu menu = bottomNavView.getMenu();
        // Fills the bar from the bottom menu resource, then ties it to the pager and selects the
        // first item.
        IconicsMenuInflaterUtil.inflate(menuInflater, this, R.menu.menu_main_bottom, menu, false);
        bottomNavView.enableAnimation(false);
        bottomNavView.setIconSize(20F, 20F);
        bottomNavView.setTextSize(10F);
        bottomNavView.setupWithViewPager(this.getBinding().mainViewPager, false);
        bottomNavView.setCurrentItem(0);
        // Set last, after all the wiring, so observers of ready see a working pager.
        this.getViewModel().getReady().setValue(Boolean.TRUE);
    }

    /**
     * Called from onStart once storage is granted, and from the storage grant callback.
     */
    public final void showConsentThenBubble() {
        this.setupPagerAndNavigation();
        // A true result means an overlay permission request has taken over, so the service start
        // and the consent form are skipped on this pass.
        if(!this.tryShowFloatBubble()) {
            // Starts the record service only while the holder has no recorder.
            if(RecorderHolder.INSTANCE.getRecorder() == null) {
                screenrecorder.ads.RecordController.startRecordService(this, "MainActivity");
            }

            ServiceLocator.get(ConsentService.class).showConsentFormIfRequired(this,
                    new ConsentService.ConsentCallback() {
                        @Override
                        public void onResult(boolean z) {
                            // The rating dialog is shown only in the main process, and the dialog
                            // returned is stored so that onDestroy can dismiss it.
                            if(AppProcess.isMainProcess()) {
                                MainActivity activity = MainActivity.this;
                                setBubbleDialog(activity, screenrecorder.ads.RecordController.showRatingDialog(activity));
                            }
                        }
                    });
        }
    }

    // Returns true when the overlay permission flow took over instead of showing the bubble.
    public final boolean tryShowFloatBubble() {
        // Each early return below gives false, so the caller goes on to the service start and
        // consent form. For example, with lastOverlayRequestTime at 10000 and the clock at 11000,
        // the 1000 ms gap is under 1500 and the attempt is skipped; at 11600 the gap is 1600 and
        // the check passes.
        boolean permissionGranted = this.storagePermissionGranted;
        boolean requesting = false;
        if(!permissionGranted) {
            Logger.info("MainActivity", "tryShowFloatBubble not grant permission");
            return false;
        }

        if(this.bubbleDialogShowing) {
            Logger.info("MainActivity", "tryShowFloatBubble dialog already showed");
            return false;
        }

        if(this.lastOverlayRequestTime > 0L &&
                SystemClock.elapsedRealtime() - this.lastOverlayRequestTime < 1500L) {
            Logger.info("MainActivity", "tryShowFloatBubble fast request");
            return false;
        }

        // Blocks the bubble only when idle is not true (false or not yet set) and the controller's
        // hide-while-recording setting is on.
        if(!Intrinsics.areEqual(this.getViewModel().getIdle().getValue(), Boolean.TRUE)
                && ServiceLocator.get(RecordController.class).isHideBubbleWhenRecord()) {
            Logger.info("MainActivity", "tryShowFloatBubble hide when recording");
            return false;
        }

        // Returns false if the bubble is already on screen, so it is not shown twice.
        BubbleController bubbleController = BubbleController.INSTANCE;
        if(bubbleController.isShowing()) {
            return false;
        }

        // Given to the helper as its request callback; it stamps the request time that the 1500 ms
        // check reads.
        final class OverlayGrantCallback extends Lambda implements Function0 {
            OverlayGrantCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                this.grantOverlayPermission();
                return Unit.INSTANCE;
            }

            final void grantOverlayPermission() {
                Logger.info("MainActivity", "tryShowFloatBubble to grant");
                setLastOverlayRequestTime(MainActivity.this, SystemClock.elapsedRealtime());
                AnalyticsUtils.logEvent("MainActivity", "ReqOverlayPermission");
            }
        }

        // Marks the bubble dialog as showing, so later attempts return early until the other
        // callback clears the mark.
        final class OverlayGrantedCallback extends Lambda implements Function0 {
            OverlayGrantedCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                this.onBubbleDialogShown();
                return Unit.INSTANCE;
            }

            final void onBubbleDialogShown() {
                setBubbleDialogShowing(MainActivity.this, true);
            }
        }

        // Clears the showing mark, so a later attempt can get past that check.
        final class OverlayDeniedCallback extends Lambda implements Function0 {
            OverlayDeniedCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                this.onBubbleDialogDismissed();
                return Unit.INSTANCE;
            }

            final void onBubbleDialogDismissed() {
                setBubbleDialogShowing(MainActivity.this, false);
            }
        }

        // A true result means overlay permission is held, so the bubble is shown and the method
        // returns false; a false result makes the method return true.
        if(OverlayPermissionHelper.checkOverlayPermissionWithDefaults(this, new OverlayGrantCallback(), null,
                new OverlayGrantedCallback(), new OverlayDeniedCallback(), true, 4, null)) {
            Logger.info("MainActivity", "tryShowFloatBubble to show");
            AnalyticsUtils.logEvent("MainActivity", "ShowBubble");
            bubbleController.show();
        }
        else {
            requesting = true;
        }

        return requesting;
    }

    /**
     * Asks for the three permissions listed below. The grant callback records the grant and
     * continues to showConsentThenBubble, and the rationale callback shows a hint dialog with the
     * media and storage strings.
     */
    public final void requestMediaPermissions() {
        final class MediaGrantCallback extends Lambda implements Function0 {
            MediaGrantCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                this.onMediaPermissionAllowed();
                return Unit.INSTANCE;
            }

            final void onMediaPermissionAllowed() {
                setStoragePermissionGranted(MainActivity.this, true);
                MainActivity.onMediaPermissionGranted(MainActivity.this);
            }
        }

        final class MediaRationaleCallback extends Lambda implements Function0 {
            MediaRationaleCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                this.showMediaPermissionRationale();
                return Unit.INSTANCE;
            }

            final void showMediaPermissionRationale() {
                screenrecorder.ads.RecordController.showPermissionHintDialog$default(MainActivity.this, R.string.require_media_permission,
                        R.string.grant_storage_permission,
                        null, 8, null);
            }
        }

        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_NETWORK_STATE"};
        this.requestPermissions(permissions, new MediaGrantCallback(), new MediaRationaleCallback());
    }

    /**
     * On API 33 and above the notification permission is asked first, and its callback moves on to
     * the storage request; below that, the storage request runs straight away.
     */
    public final void requestStartPermissions() {
        if(FeatureFlags.isSdkAtLeast(33)) {
            MainActivity activity = this;
            this.requestOptionalPermission("android.permission.POST_NOTIFICATIONS",
                    () -> onNotificationPermissionGranted(activity));
            return;
        }

        this.requestMediaPermissions();
    }

    @Override
    public void onClick(View view) {
        // The record button toggles recording: an idle value of true starts it, and anything else
        // (false or not yet set) stops it. The empty-state button starts the permission chain.
        int id = view.getId();
        int fabId = R.id.main_record_fab;
        if(id == fabId) {
            if(Intrinsics.areEqual(this.getViewModel().getIdle().getValue(), Boolean.TRUE)) {
                screenrecorder.ads.RecordController.startRecordAction(this, "MainActivity");
            }
            else {
                screenrecorder.ads.RecordController.stopRecordAction(this, "MainActivity");
            }
        }
        else if(id == R.id.req_media_button) {
            requestStartPermissions();
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // This first read of the binding creates it.
        this.setContentView(this.getBinding().getRoot());
        this.setSupportActionBar(this.getBinding().toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        StateView stateView = this.getBinding().stateView;
        View view = stateView.showEmpty(null);
        if(view != null) {
            // The empty state (app:emptyLayout in activity_main) holds the button. Its clicks
            // reach onClick, which starts the permission requests.
            View reqMediaBtn = view.findViewById(R.id.req_media_button);
            if(reqMediaBtn != null) {
                reqMediaBtn.setOnClickListener(this);
            }
        }

        this.getBinding().fab.setOnClickListener(this);
        // Paired with the unregister call in onDestroy.
        PurChangeReceiver.register(this, this.purChangeReceiver);
        Object loader = ServiceLocator.get(AdLoaderService.class);
        // Loads the main-page banner into adContainer, with defaults for the arguments left out;
        // onPurUpdate may remove it and onDestroy releases it.
        AdLoaderService.AdLoaderServiceCompanion.loadAd((AdLoaderService)loader, "ad_main_page_banner",
                AdSize.SMALL, this.getBinding().adContainer, null, null, 16, null);
        MainActivity activity = this;
        // Observes the record-state integers keyed by RecordListener while this activity's
        // lifecycle is active, passing each one to onRecordStateChanged.
        EventBus.get(TagUtils.keyOf(RecordListener.class),
                    int.class).observe(this, (Integer state) -> onRecordStateChanged(activity, state));
    }

    @Override
    public void onDestroy() {
        // Releases the ad and the receiver set up in onCreate, then dismisses the stored dialog
        // before super.onDestroy.
        ServiceLocator.get(AdLoaderService.class).releaseAd("ad_main_page_banner");
        PurChangeReceiver.unregister(this, this.purChangeReceiver);
        Dialog dialog = this.bubbleDialog;
        if(dialog != null) {
            dialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from a permission screen retries the chain until
        // storage is granted; after that, each start repeats the guarded setup and the bubble
        // attempt.
        if(!this.storagePermissionGranted) {
            requestStartPermissions();
            return;
        }

        this.showConsentThenBubble();
    }

    /**
     * Starts this activity from any context, with optional task-clearing flags.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        // Bit 2 of the mask means deleteTaskRoot was omitted and defaults to true.
        public static void start$default(Companion companion, Context context, boolean deleteTaskRoot, int mask, Object unused) {
            boolean delete;
            // For example, a mask of 2 gives true whatever deleteTaskRoot was, while a mask of 0
            // uses the value passed in.
            if((mask & 2) == 0) {
                delete = deleteTaskRoot;
            }
            else {
                delete = true;
            }

            companion.start(context, delete);
        }

        /**
         * Flags are applied first through LaunchFlagsConfigurer. A context that is not an Activity
         * also gets new-task and is tried first through a one-shot PendingIntent, falling back to
         * startActivity only if sending throws. Failures on both paths are logged, not thrown.
         */
        public final void start(Context context, boolean deleteTaskRoot) {
            Function1 configurer = new LaunchFlagsConfigurer(deleteTaskRoot);
            Intent intent = new Intent(context, MainActivity.class);
            configurer.invoke(intent);
            // Activity contexts skip the PendingIntent and go straight to startActivity.
            if(!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Uses request code 0, with the flags from ActivityUtil added on top of one-shot.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, ActivityUtil.withTranslucentFlag(PendingIntent.FLAG_ONE_SHOT));
                try {
                    pendingIntent.send();
                    return;
                }
                catch(Exception e) {
                    Logger.error("ActivityUtil", e, "pending start activity failed");
                }
            }

            try {
                context.startActivity(intent);
            }
            catch(Exception e) {
                Logger.error("ActivityUtil", e, "start activity failed");
            }
        }
    }

    /**
     * Builds pager pages from a list of fragment classes, one page for each class in list order.
     */
    public static final class FragmentsAdapter extends FragmentPagerAdapter {
        public final List<Class<? extends Fragment>> fragmentClasses;

        public FragmentsAdapter(List<? extends Class<? extends Fragment>> fragments, FragmentManager fm) {
            // Behavior 0 is the adapter's setUserVisibleHint mode.
            super(fm, 0);
            // The cast keeps the caller's list without copying it, so the page count follows that
            // list.
            this.fragmentClasses = (List<Class<? extends Fragment>>) (List) fragments;
        }

        @Override
        public int getCount() {
            return this.fragmentClasses.size();
        }

        @Override
        public Fragment getItem(int position) {
            try {
                // Makes a new instance through the class's public no-argument constructor each
                // time the pager asks; a class without one makes newInstance throw, and the error
                // is rethrown unchecked.
                Object fragment = this.fragmentClasses.get(position).newInstance();
                return (Fragment)fragment;
            }
            catch(Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows checked reflection exceptions without declaring them.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
