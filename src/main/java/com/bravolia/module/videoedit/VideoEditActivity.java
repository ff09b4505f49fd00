/*
 * Hosts the video editing screen: it resolves the source Uri from the launching intent, hands it
 * to VideoEditViewModel and mirrors that model's load state and save progress LiveData in the
 * layout. Tool fragments are swapped into the tool container, and transitions of the control
 * panels freeze the GL view's layout while they run. The save menu opens a size dialog that is
 * built once. Its OK button calls setSaveSize, which starts the save, shows the full-screen ad and
 * stores the size. Ads are loaded in initUi, released in onDestroy and destroyed early when
 * onPurUpdate reports a purchase.
 */
package com.bravolia.module.videoedit;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import app.ads.AdLoaderService;

import adcore.AdSize;

import app.delegate.BaseActivity;

import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.bravolia.module.videoedit.databinding.VeActivityEditorBinding;
import com.bravolia.module.videoedit.engine.GLMediaView;

import config.SaveSizeConfig;

import db.MediaItem;

import app.dialog.AlertDialogBuilder;

import app.video.player.ResAttrs;
import editor.ResCommon;
import editor.ResIds;
import app.video.player.ResStrings;
import app.video.player.ResStyles;
import app.video.player.VideoPlayerController;
import app.video.player.VideoPlayerHost;

import media.events.VideoLoadEvent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import livedata.FunctionObserver;

import app.video2.Renderer;

import ui.annotation.ServiceLocator;

import sizetool.SizeToolFragment;

import ui.videoedit.VideoSizeView;

import fragment.ToolFragment;

import app.util.AppProcess;
import app.util.Logger;
import app.util.ActivityUtil;
import app.util.ResourceUtil;

public class VideoEditActivity extends BaseActivity implements VideoPlayerHost, Transition.TransitionListener, PurChangeReceiver.PurChangeListener {
    public static final VideoEditActivityCompanion companion = new VideoEditActivityCompanion();
    /**
     * The layout is inflated on the first getBinding call. onCreate makes that call through
     * setContentView, so later accesses reuse the same views.
     */
    public final Lazy binding = new com.bravolia.module.kernel.viewbind.ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(VeActivityEditorBinding.class), this, LazyKt.lazy(() -> this));
    /**
     * Built through VideoEditViewModelFactoryProvider and kept in this activity's ViewModelStore,
     * so a recreated activity gets the same model.
     */
    public final Lazy viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(VideoEditViewModel.class), () -> getViewModelStore(), new VideoEditViewModelFactoryProvider(), () -> getDefaultViewModelCreationExtras());
    /**
     * Built once, on the first getSaveDialog call. Later calls return that same dialog, so the
     * size view and listeners inside it persist.
     */
    public final Lazy saveDialogLazy = LazyKt.lazy(new SaveDialogProvider());
    // Brings purchase changes to onPurUpdate while the editor is open.
    public final PurChangeReceiver purChangeReceiver = new PurChangeReceiver(this);

    private final AlertDialog getSaveDialog() {
        return (AlertDialog) this.saveDialogLazy.getValue();
    }

    /**
     * The action decides the source. SEND reads the EXTRA_STREAM extra, and EDIT reads the intent
     * data. Any other action reads the "vd_pa" extra that VideoEditActivityCompanion.start puts
     * in. A null intent yields null, which is still passed to loadMedia.
     */
    private final Uri getUriFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        return Intrinsics.areEqual("android.intent.action.SEND", intent.getAction()) ? (Uri) intent.getParcelableExtra("android.intent.extra.STREAM") : Intrinsics.areEqual("android.intent.action.EDIT", intent.getAction()) ? intent.getData() : (Uri) intent.getParcelableExtra("vd_pa");
    }

    /**
     * The float is truncated toward zero before it reaches the bar, so 42.9 shows as 42.
     */
    public static final void updateProgress(VideoEditActivity activity, Float progress) {
        activity.getBinding().veSaveProgress.setProgress((int) progress.floatValue());
    }

    /**
     * Used as the show condition for the full-screen ad, so that ad is skipped while the process
     * is ad-free.
     */
    public static final boolean shouldShowAd() {
        return !AppProcess.isAdFree();
    }

    /**
     * The fragment's class name is both its tag and its back stack name, which is how hasFragment
     * and popBackStack find it. Pending transactions run at once only when the activity is
     * resumed. Otherwise the commit is left for the FragmentManager to run later.
     */
    private final void showToolFragment(Fragment fragment, int containerId, boolean addToBackStack, boolean animate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            // The arguments are, in order, the enter, exit, pop-enter and pop-exit animations. The
            // 0 gives the replaced fragment no exit animation.
            transaction.setCustomAnimations(ResAttrs.attrSecond, 0, ResAttrs.attrFirst, ResAttrs.attrThird);
        }
        transaction.replace(containerId, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public void observeProgress(LifecycleOwner lifecycleOwner, Observer<Float> observer) {
        getViewModel().getProgress().observe(lifecycleOwner, observer);
    }

    /**
     * The save starts before the ad is shown. The chosen size is then stored in SaveSizeConfig.
     */
    public final void setSaveSize(int saveSize) {
        getViewModel().saveVideo(saveSize);
        ServiceLocator.get(AdLoaderService.class).showAd("ad_video_edit_full");
        ServiceLocator.get(SaveSizeConfig.class).setVideoSaveSize(saveSize);
    }

    @Override
    public MediaItem getClonedSource() {
        return getViewModel().getClonedSource();
    }

    public final VeActivityEditorBinding getBinding() {
        return (VeActivityEditorBinding) this.binding.getValue();
    }

    public final VideoEditViewModel getViewModel() {
        return (VideoEditViewModel) this.viewModel.getValue();
    }

    /**
     * The SizeToolFragment is added only when the container is empty, so a fragment restored after
     * recreation is kept rather than replaced.
     */
    public final void initUi() {
        if (getSupportFragmentManager().findFragmentById(ResIds.toolContainer) == null) {
            showToolFragment(new SizeToolFragment(), ResIds.toolContainer, false, false);
        }
        VeActivityEditorBinding binding = getBinding();
        setSupportActionBar(binding.veToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        binding.veGlMediaView.setBackgroundColor(ResourceUtil.getColor(this, ResStyles.styleId));
        binding.setViewModel(getViewModel());
        VideoEditViewModel viewModel2 = getViewModel();
        // Load events go to ToolStateObserver, and progress values go to the save progress bar.
        // Both stop with this activity's lifecycle.
        viewModel2.getState().observe(this, new FunctionObserver<>(new ToolStateObserver()));
        viewModel2.getProgress().observe(this, progress -> VideoEditActivity.updateProgress(VideoEditActivity.this, progress));
        viewModel2.loadMedia(getUriFromIntent(getIntent()));
        // Builds the save dialog right away.
        getSaveDialog();
        AdLoaderService adLoaderService = ServiceLocator.get(AdLoaderService.class);
        // The banner is placed in veAdContainer, which onPurUpdate empties after a purchase.
        AdLoaderService.AdLoaderServiceCompanion.loadAd(adLoaderService, "ad_video_edit_banner", AdSize.SMALL, getBinding().veAdContainer, null, null, 16, null);
        AdLoaderService adLoaderService2 = ServiceLocator.get(AdLoaderService.class);
        // No container is given here; the lambda decides at show time whether the ad may appear.
        AdLoaderService.AdLoaderServiceCompanion.loadAd(adLoaderService2, "ad_video_edit_full", AdSize.FULL, null, () -> shouldShowAd(), null, 16, null);
        // Paired with the unregister call in onDestroy.
        PurChangeReceiver.register(this, purChangeReceiver);
    }

    /**
     * Ending, cancelling or pausing a transition unfreezes the GL view's layout. Starting or
     * resuming one freezes it again.
     */
    @Override
    public void onTransitionEnd(Transition transition) {
        getBinding().veGlMediaView.setFreezeLayout(false);
    }

    /**
     * Only a true value acts. Both ad slots are destroyed and any banner view is removed, while
     * false leaves the ads as they are.
     */
    @Override
    public void onPurUpdate(boolean purchased) {
        if (purchased) {
            ServiceLocator.get(AdLoaderService.class).destroyAd("ad_video_edit_banner");
            ServiceLocator.get(AdLoaderService.class).destroyAd("ad_video_edit_full");
            getBinding().veAdContainer.removeAllViews();
        }
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        getBinding().veGlMediaView.setFreezeLayout(false);
    }

    @Override
    public void onTransitionPause(Transition transition) {
        getBinding().veGlMediaView.setFreezeLayout(false);
    }

    @Override
    public void onTransitionStart(Transition transition) {
        getBinding().veGlMediaView.setFreezeLayout(true);
    }

    @Override
    public void onPurFailed() {
    }

    /**
     * Inclusive mode also pops the entry named by the tag, not just the entries above it. The
     * method reports true whatever the result.
     */
    @Override
    public boolean popBackStack(String tag) {
        getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        return true;
    }

    /**
     * beginDelayedTransition must run before the ConstraintSet is applied, so the visibility
     * change is animated. Visibility values 0 and 8 are VISIBLE and GONE. The layout is frozen
     * right away, before onTransitionStart arrives.
     */
    @Override
    public void setControlsVisible(boolean visible, boolean bottomVisible) {
        Transition transition = new AutoTransition();
        transition.addListener(this);
        TransitionManager.beginDelayedTransition(getBinding().veRootLayout, transition);
        getBinding().veGlMediaView.setFreezeLayout(true);
        ConstraintSet constraint = new ConstraintSet();
        constraint.clone(getBinding().veRootLayout);
        constraint.setVisibility(ResIds.topPanel, visible ? 0 : 8);
        constraint.setVisibility(ResIds.bottomPanel, bottomVisible ? 0 : 8);
        constraint.applyTo(getBinding().veRootLayout);
    }

    @Override
    public void onPurCancel() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public MediaItem getMediaItem() {
        return getViewModel().getMediaSource();
    }

    @Override
    public boolean hasFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    @Override
    public VideoPlayerController getPlayerController() {
        // The controller is the model's renderer, while getRenderer returns the GL view itself.
        return getViewModel().getRenderer();
    }

    @Override
    public Renderer getRenderer() {
        GLMediaView glMediaView = getBinding().veGlMediaView;
        return glMediaView;
    }

    @Override
    public void openToolFragment(ToolFragment toolFragment) {
        showToolFragment(toolFragment, ResIds.toolContainer, true, true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The content view is set before initUi, because initUi looks for the tool container and
        // the toolbar in that layout.
        super.onCreate(bundle);
        setContentView(getBinding().getRoot());
        initUi();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ResStrings.stringId, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Both ad slots are released and the receiver is unregistered before super.onDestroy.
        ServiceLocator.get(AdLoaderService.class).releaseAd("ad_video_edit_banner");
        ServiceLocator.get(AdLoaderService.class).releaseAd("ad_video_edit_full");
        PurChangeReceiver.unregister(this, purChangeReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every item other than the save action goes to the default handling.
        if (menuItem.getItemId() != ResIds.saveAction) {
            return super.onOptionsItemSelected(menuItem);
        }
        // The check keeps repeated taps from showing the dialog again while it is open.
        if (!getSaveDialog().isShowing()) {
            getSaveDialog().show();
        }
        return true;
    }

    @Override
    public void onTransitionResume(Transition transition) {
        getBinding().veGlMediaView.setFreezeLayout(true);
    }

    // Rethrows the given throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked throwable passes through without
        // wrapping. The RuntimeException return type lets callers write throw rethrow(...) so the
        // compiler accepts the method ending there.
        throw (T) thrown;
    }

    public static final class VideoEditActivityCompanion {
        public VideoEditActivityCompanion() {
        }

        /**
         * CLEAR_TOP is set so that, when an editor is already in the task, the activities above it
         * are cleared. Failures are logged and not thrown.
         */
        public final void start(Context context, Uri uri) {
            Intent intent = new Intent(context, VideoEditActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("vd_pa", uri);
            if (!(context instanceof Activity)) {
                // Outside an activity a new task is needed; a pending intent is tried first.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 0 and FLAG_ONE_SHOT, plus whatever withTranslucentFlag adds. When
                // send throws, control falls through to a plain startActivity with the same
                // intent.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, ActivityUtil.withTranslucentFlag(PendingIntent.FLAG_ONE_SHOT));
                try {
                    pendingIntent.send();
                    return;
                } catch (Exception e) {
                    Logger.error("ActivityUtil", e, "pending start activity failed");
                }
            }
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.error("ActivityUtil", e, "start activity failed");
            }
        }
    }

    /**
     * OK passes the size view's current save size to setSaveSize. On each show the lock state is
     * refreshed and OK is enabled only for a size above 0. Any later check change in the size view
     * enables OK.
     */
    private final class SaveDialogProvider implements Function0<AlertDialog> {
        @Override
        public AlertDialog invoke() {
            VideoSizeView sizeView = new VideoSizeView(VideoEditActivity.this);
            final AlertDialog create = new AlertDialogBuilder(VideoEditActivity.this).setView(sizeView)
                    .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> setSaveSize(sizeView.getSaveSize()))
                    .setNegativeButton(ResCommon.cancel, null).create();
            create.setOnShowListener(dialogInterface -> {
                sizeView.refreshLockVisibility();
                create.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(sizeView.getSaveSize() > 0);
            });
            sizeView.setOnCheckChangeListener(() -> create.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true));
            return create;
        }
    }

    /**
     * LOADING shows the spinner, and FAILED shows the failure view with no message. SUCCESS sets
     * the render ratio and then shows the content. Any other state changes nothing.
     */
    private final class ToolStateObserver implements Function1<VideoLoadEvent, Unit> {
        @Override
        public Unit invoke(VideoLoadEvent videoLoadEvent) {
            handleState(videoLoadEvent);
            return Unit.INSTANCE;
        }

        public final void handleState(VideoLoadEvent videoLoadEvent) {
            StateView.State state = videoLoadEvent.getWhat();
            switch (state) {
                case LOADING:
                    getBinding().veEditStateView.showLoading();
                    break;
                case FAILED: {
                    StateView stateView = getBinding().veEditStateView;
                    stateView.showFailed(null);
                    break;
                }
                case SUCCESS: {
                    Object data = videoLoadEvent.getData();
                    // Data that is not a MediaItem skips the ratio step, but the content is still
                    // shown.
                    final MediaItem mediaItem = data instanceof MediaItem ? (MediaItem) data : null;
                    if (mediaItem != null) {
                        View mediaLayout = getBinding().veMediaLayout;
                        // The ratio is applied now only when the layout is settled. Otherwise a
                        // one-shot listener applies it after the next layout pass and then removes
                        // itself. For example, 1920 by 1080 gives 1920/1080 ≈ 1.778.
                        if (mediaLayout.isLaidOut() && !mediaLayout.isLayoutRequested()) {
                            getBinding().veGlMediaView.setRenderRatio((float) mediaItem.getWidth() / mediaItem.getHeight());
                        } else {
                            mediaLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                @Override
                                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                    view.removeOnLayoutChangeListener(this);
                                    getBinding().veGlMediaView.setRenderRatio((float) mediaItem.getWidth() / mediaItem.getHeight());
                                }
                            });
                        }
                    }
                    getBinding().veEditStateView.showContent();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * The factory passes this activity to VideoEditViewModel. Other classes are made through their
     * no-argument constructor. Any failure is rethrown as it is, through rethrow.
     */
    private final class VideoEditViewModelFactoryProvider implements Function0<ViewModelProvider.Factory> {
        @Override
        public ViewModelProvider.Factory invoke() {
            return new ViewModelProvider.Factory() {
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(Class<T> m) {
                    try {
                        if (Intrinsics.areEqual(m, VideoEditViewModel.class)) {
                            return (T) new VideoEditViewModel(VideoEditActivity.this);
                        }
                        return m.newInstance();
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }
            };
        }
    }
}
