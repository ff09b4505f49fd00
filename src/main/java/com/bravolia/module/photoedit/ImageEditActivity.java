/*
 * Hosts the photo editor screen. onCreate sets the content, installs the toolbar with a tool view
 * bound to the view model and an early-built save dialog, shows the default tool fragment, and
 * then asks the view model to load the image named by the launch intent once the edit view has a
 * size. Load events from the view model switch the state view and hand the decoded bitmap to the
 * edit view. Tool fragments are swapped in the tool container, and a touch-down on the edit view
 * removes any overlay fragment. Banner and full-screen ads are loaded in onCreate, the full ad is
 * shown after a save, both are released in onDestroy and destroyed when a purchase update arrives
 * through the receiver.
 */
package com.bravolia.module.photoedit;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import app.ads.AdLoaderService;
import adcore.AdSize;
import app.delegate.BaseActivity;
import basictool.DefaultToolFragment;
import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.photoedit.databinding.PeActivityImageEditBinding;
import com.bravolia.module.photoedit.databinding.PeViewUnredoToolBinding;
import com.bravolia.module.photoedit.widget.ImageEditView;
import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import editor.Ids;
import photoedit.ImageEditViewModel;
import photoedit.LayoutRes;
import photoedit.PhotoEditHost;
import editor.Strings;
import photoedit.ToolbarAttrs;
import effects.EffectType;
import app.image.event.ImageLoadEvent;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import ui.annotation.ServiceLocator;
import livedata.FunctionObserver;
import imageio.UriSize;
import photoedit.model.LoadResult;
import photoedit.widget.ImageEditSaveView;
import app.editor.tools.ImageSaveSettings;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.delegate.BaseFragment;
import app.util.Logger;
import app.util.ActivityUtil;
import app.util.AppProcess;
import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import androidx.transition.Transition;

/**
 * Acts as the PhotoEditHost that tool fragments call, and as the listener for intercepted touches,
 * transitions and purchase changes.
 */
public class ImageEditActivity extends BaseActivity implements PhotoEditHost,
        ImageEditView.OnInterceptedTouchListener,
        Transition.TransitionListener,
        PurChangeReceiver.PurChangeListener {
    public static final Companion Companion = new Companion(null);

    /**
     * Resolved on the first getEditViewModel call. The store comes from this activity and the
     * factory builds ImageEditViewModel with this activity. The extras are the activity's defaults
     * because the extras producer is given null.
     */
    public final Lazy editViewModel = new ViewModelLazy<>(
            Reflection.getOrCreateKotlinClass(ImageEditViewModel.class),
            new ImageEditActivity$ViewModelStoreProvider(this),
            new ViewModelFactoryProvider(),
            new ImageEditActivity$FactoryProvider(null, this)
    );

    /**
     * Read through getBinding; onCreate calls that first, in setContentView, so every later setup
     * step works on the same binding instance.
     */
    public final Lazy binding = new ViewBindingLazy<>(
            Reflection.getOrCreateKotlinClass(PeActivityImageEditBinding.class),
            this,
            LazyKt.lazy(new ImageEditActivity$ActivityOwnerProvider(this))
    );

    /**
     * Built on the first getSaveDialog call. setupToolbar forces that early, and the menu save
     * item shows this same dialog instance each time.
     */
    public final Lazy saveDialog = LazyKt.lazy(new SaveDialogProvider());

    /** Brings purchase changes to onPurUpdate while the editor is open. */
    public final PurChangeReceiver purChangeReceiver = new PurChangeReceiver(this);

    /**
     * Condition passed with the full-screen ad load; it is false whenever AppProcess reports
     * ad-free.
     */
    public static final boolean shouldShowFullAd() {
        return !AppProcess.isAdFree();
    }

    // bridge for the default value of withAnimation
    public static void showToolFragment$default(ImageEditActivity activity, androidx.fragment.app.Fragment fragment, int containerId,
                                                boolean addToStack, boolean withAnimation, int mask, Object marker) {
        // A non-null marker means a super call with default arguments, which this bridge rejects.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showToolFragment");
        }
        // Bit 8 in mask marks withAnimation as omitted, so it becomes false. For example,
        // showDefaultTool passes mask 8, so 8 & 8 is non-zero and false is used whatever value was
        // passed.
        activity.showToolFragment(fragment, containerId, addToStack, (mask & 8) != 0 ? false : withAnimation);
    }

    /**
     * Called from the save dialog's OK button with the size, quality and format read from the save
     * view at click time.
     */
    public static final void onSaveOptionsSelected(ImageEditActivity activity, int size, int quality, String format) {
        activity.applySaveOptions(size, quality, format);
    }

    /**
     * Lets SaveDialogProperty reach the private lazy through the getter.
     */
    public static final AlertDialog access$getSaveDialog(ImageEditActivity activity) {
        return activity.getSaveDialog();
    }

    /**
     * Used from the anonymous layout listener in setupEditView to read the uri of the current
     * intent.
     */
    public static final Uri access$getUriFromIntent(ImageEditActivity activity, Intent intent) {
        return activity.getUriFromIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content must be set before setupToolbar, which installs the binding's toolbar as the
        // action bar and inflates into it.
        setContentView(getBinding().getRoot());
        setupToolbar();
        // The default tool goes in without back stack or animation, so pressing back never pops it
        // out of the tool container.
        showDefaultTool();
        // The load observer is registered inside setupEditView before any load is started, so the
        // loading state reaches the state view.
        setupEditView();

        // The banner is placed in adContainer. It is released by the same id in onDestroy and
        // destroyed in onPurUpdate.
        AdLoaderService.AdLoaderServiceCompanion.loadAd(ServiceLocator.get(AdLoaderService.class),
                "ad_image_edit_banner", AdSize.SMALL, getBinding().adContainer, null, null, 16, null);

        // The full ad has no container and carries shouldShowFullAd as its condition;
        // applySaveOptions shows it after each save.
        AdLoaderService.AdLoaderServiceCompanion.loadAd(ServiceLocator.get(AdLoaderService.class),
                "ad_image_edit_full", AdSize.FULL, null, ImageEditActivity::shouldShowFullAd, null, 16, null);
        PurChangeReceiver.register(this, purChangeReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu comes from LayoutRes.overlayLayout, and onOptionsItemSelected looks for
        // Ids.menuSave in it.
        getMenuInflater().inflate(LayoutRes.overlayLayout, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == Ids.menuSave) {
            // The check avoids a second show call on a dialog that is already up. Each real show
            // runs the save view's loadSavedSettings through the show listener.
            if (!getSaveDialog().isShowing()){
                getSaveDialog().show();
            }
            return true;
        }
        // Every other item, home-as-up included, goes to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Both ad ids loaded in onCreate are released before the receiver is unregistered and the
        // base teardown runs.
        ServiceLocator.get(AdLoaderService.class).releaseAd("ad_image_edit_banner");
        ServiceLocator.get(AdLoaderService.class).releaseAd("ad_image_edit_full");
        PurChangeReceiver.unregister(this, purChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void onInterceptedTouch(MotionEvent ev) {
        // Only ACTION_DOWN acts, so one gesture removes the overlay once and its moves and ups are
        // ignored.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }

        // Whatever fragment sits in the overlay container is dismissed by a plain remove, without
        // a back stack entry.
        androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentById(Ids.overlayContainer);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    public final PeActivityImageEditBinding getBinding() {
        return (PeActivityImageEditBinding) binding.getValue();
    }

    public final ImageEditViewModel getEditViewModel() {
        return (ImageEditViewModel) editViewModel.getValue();
    }

    public final Uri getUriFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }

        Uri intentUri = null;
        // Three sources are tried by action: the shared stream for ACTION_SEND, the data or the
        // first clip item for ACTION_EDIT, and the "im_pa" extra set by Companion.launch for any
        // other action.
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            intentUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        } else if (Intent.ACTION_EDIT.equals(intent.getAction())) {

            // try the data uri, then the first clip item
            Uri dataUri = intent.getData();
            if (dataUri == null) {
                ClipData clipData = intent.getClipData();
                // Missing clip data counts as zero items, so an edit intent with neither data nor
                // clips yields a null uri.
                int clipItemCount = clipData != null ? clipData.getItemCount() : 0;
                if (clipItemCount > 0) {
                    final ClipData.Item item = intent.getClipData().getItemAt(0);
                    if (item != null) {
                        dataUri = item.getUri();
                    }
                }
            }

            intentUri = dataUri;
        } else {
            intentUri = intent.getParcelableExtra("im_pa");
        }

        return intentUri;
    }

    public void setupEditView() {
        // The observer is bound to this activity's lifecycle. Each load event switches the state
        // view between loading, failed and content.
        getEditViewModel().getLoadState().observe(this, new FunctionObserver<>((kotlin.jvm.functions.Function1) object -> {
            ImageLoadEvent message = (ImageLoadEvent) object;
            switch (message.getWhat()) {
                case LOADING:
                    getBinding().stateView.showLoading();
                    break;

                case FAILED:
                    getBinding().stateView.showFailed(null);
                    break;

                case SUCCESS:
                    LoadResult loadResult = message.getResult();
                    // A success event without a result is an impossible state here and fails fast
                    // with IllegalStateException.
                    if (loadResult == null) {
                        throw new IllegalStateException("Required value was null.");
                    }
                    getBinding().stateView.showContent();
                    // The result's scale is cast to int, so a fractional scale is truncated, e.g.
                    // 2.7 becomes 2.
                    getBinding().imageEditView.setImageBitmap(loadResult.bitmap, (int) loadResult.scale, loadResult.rotation);
                    break;

                // Any other event kind leaves the screen as it is.
                default:
                    break;
            }
            return Unit.INSTANCE;
        }));

        ImageEditView editView = getBinding().imageEditView;
        // The load needs the view's real width and height. If the view has not been laid out yet
        // or a layout is pending, the load waits for the next layout pass.
        if (!editView.isLaidOut() || editView.isLayoutRequested()) {
            editView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself first, so later size changes, such as hiding the
                    // toolbar, do not load the image again.
                    v.removeOnLayoutChangeListener(this);
                    getEditViewModel().loadImage(new UriSize(
                            access$getUriFromIntent(ImageEditActivity.this, ImageEditActivity.this.getIntent()),
                            v.getWidth(),
                            v.getHeight()
                    ));
                }
            });
        } else {
            // The view is already measured, so the load starts at once with its current size.
            getEditViewModel().loadImage(new UriSize(
                    access$getUriFromIntent(this, getIntent()),
                    editView.getWidth(),
                    editView.getHeight()
            ));
        }

        // Touches that the edit view intercepts are routed to onInterceptedTouch.
        getBinding().imageEditView.setOnInterceptedTouchListener(this);
    }

    @Override
    public void onTransitionPause(Transition transition) {
        // Pause, end and cancel clear the animating flag. Start and resume set it.
        getBinding().imageEditView.setInAnimating(false);
    }

    public void showDefaultTool() {
        // Mask 8 makes the default bridge use false for withAnimation.
        showToolFragment$default(this, new DefaultToolFragment(), Ids.toolContainer, false, false, 8, null);
    }

    @Override
    public void onPurUpdate(boolean isPurchased) {
        // Only a true update acts: both ads are destroyed and the banner views are cleared from
        // the container. A false update leaves the ads as they are.
        if (isPurchased) {
            ServiceLocator.get(AdLoaderService.class).destroyAd("ad_image_edit_banner");
            ServiceLocator.get(AdLoaderService.class).destroyAd("ad_image_edit_full");
            getBinding().adContainer.removeAllViews();
        }
    }

    public void setupToolbar() {
        // The binding's toolbar becomes the action bar, with the up arrow on and the title hidden.
        setSupportActionBar(getBinding().toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // The tool view is inflated straight into the toolbar. It is bound to the view model with
        // this activity as lifecycle owner, so its bound values follow view-model changes.
        PeViewUnredoToolBinding toolbarViewBind = PeViewUnredoToolBinding.inflate(getLayoutInflater(), getBinding().toolbar, true);
        toolbarViewBind.setLifecycleOwner(this);
        toolbarViewBind.setViewModel(getEditViewModel());

        // creates the save dialog up front
        ImageEditActivity$SaveDialogProperty _saveDialog = new ImageEditActivity$SaveDialogProperty(this);
        _saveDialog.get();
    }

    public final AlertDialog getSaveDialog() {
        return (AlertDialog) saveDialog.getValue();
    }

    public final void applySaveOptions(int size, int quality, String format) {
        // The save starts first, then the full ad is shown, and the chosen size, quality and
        // format are then stored in ImageSaveSettings.
        getEditViewModel().saveImage(size, quality, format);
        ServiceLocator.get(AdLoaderService.class).showAd("ad_image_edit_full");

        ImageSaveSettings saveSettings = ServiceLocator.get(ImageSaveSettings.class);
        saveSettings.setImageSaveSize(size);
        saveSettings.setImageSaveQuality(quality);
        saveSettings.setImageSaveFormat(format);
    }

    @Override
    public Uri getOutputUri() {
        // This is null until the view model holds a load result.
        LoadResult loadResult = getEditViewModel().getLoadResult();
        return loadResult != null ? loadResult.uri : null;
    }

    @Override
    public Bitmap createBitmap(EffectType type, Object model) {
        // Only ORIGINAL is served, from the edit view's current bitmap; any other type throws
        // IllegalStateException.
        switch (type) {
            case ORIGINAL:
                return getBinding().imageEditView.getBitmap();
        }
        throw new IllegalStateException("Invalid effect type");
    }

    @Override
    public boolean popBackStack(String tag) {
        // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the entry with this tag is popped together with
        // every entry above it. The pop is queued, and true is returned in every case.
        getSupportFragmentManager().popBackStack(tag, 1);
        return true;
    }

    @Override
    public void changeToolBarVisible(boolean toolbarVisible, boolean adVisible) {
        Transition transition = new androidx.transition.AutoTransition();
        transition.addListener(this);
        // beginDelayedTransition must run before the visibility changes below, or they would not
        // be animated.
        androidx.transition.TransitionManager.beginDelayedTransition(getBinding().rootLayout, transition);
        // The flag is set here as well, so the edit view is marked as animating even before
        // onTransitionStart fires.
        getBinding().imageEditView.setInAnimating(true);

        View toolbar = getBinding().toolbar;
        toolbar.setVisibility(toolbarVisible ? View.VISIBLE : View.GONE);

        View adContainer = getBinding().adContainer;
        adContainer.setVisibility(adVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDialogFragment(androidx.fragment.app.DialogFragment dialogFragment) {
        // The dialog's class name is its tag, so hasFragment can find it by that name.
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getName());
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void openToolFragment(BaseFragment fragment) {
        // Tools opened from fragments are animated and put on the back stack, so back returns to
        // the previous tool.
        showToolFragment(fragment, Ids.toolContainer, true, true);
    }

    @Override
    public boolean hasFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    @Override
    public ImageEditView getImageEditView() {
        return getBinding().imageEditView;
    }

    public final void showToolFragment(androidx.fragment.app.Fragment fragment,
                                       int containerId,
                                       boolean addToStack,
                                       boolean withAnimation) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (withAnimation) {
            // Exit animation 0 lets the replaced fragment leave without animation; popping uses
            // its own enter and exit animations.
            transaction.setCustomAnimations(
                    ToolbarAttrs.enterAnim,
                    0,
                    ToolbarAttrs.popEnterAnim,
                    ToolbarAttrs.popExitAnim
            );
        }
        // The class name is both tag and back stack name, which matches the lookups in hasFragment
        // and popBackStack.
        transaction.replace(containerId, fragment, fragment.getClass().getName());
        if (addToStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
        // Pending transactions run at once only when the activity is resumed, so the new fragment
        // is in place before this returns. In earlier states the commit stays asynchronous.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        getBinding().imageEditView.setInAnimating(false);
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        getBinding().imageEditView.setInAnimating(false);
    }

    @Override
    public void onTransitionStart(Transition transition) {
        getBinding().imageEditView.setInAnimating(true);
    }

    @Override
    public void onTransitionResume(Transition transition) {
        getBinding().imageEditView.setInAnimating(true);
    }

    @Override
    public void onPurCancel() {
        // nothing to do
    }

    @Override
    public void onPurFailed() {
    }

    public void onEditReset() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    public static final class Companion {
        public Companion() {
        }

        public final void launch(Context context, Uri uri) {
            // The configurer adds the clear-top flag and the "im_pa" uri extra.
            kotlin.jvm.functions.Function1 configurer = new ImageEditActivity$Companion$LaunchIntentConfigurer(uri);
            Intent intent = new Intent(context, ImageEditActivity.class);
            configurer.invoke(intent);
            // From a non-activity context the intent gets NEW_TASK and is first sent as a one-shot
            // pending intent. If the send succeeds, the method returns; if it throws, the error is
            // logged and startActivity is tried.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                        ActivityUtil.withTranslucentFlag(PendingIntent.FLAG_ONE_SHOT));
                try {
                    pendingIntent.send();
                    return;
                } catch (Exception e) {
                    Logger.log("ActivityUtil", e, "pending start activity failed");
                }
            }
            // Start failures are logged, not thrown, so the caller cannot tell whether the editor
            // opened.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.log("ActivityUtil", e, "start activity failed");
            }
        }

        /**
         * Marker constructor used by the static Companion field; it only delegates.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    private final class SaveDialogProvider extends Lambda<AlertDialog> implements kotlin.jvm.functions.Function0<AlertDialog> {
        SaveDialogProvider() {
            super(0);
        }

        @Override
        public final AlertDialog invoke() {
            // A fresh save view is made for each dialog. The OK lambda reads its size, quality and
            // format when clicked, not when the dialog is built.
            final ImageEditSaveView view = new ImageEditSaveView(ImageEditActivity.this);
            final ImageEditActivity activity = ImageEditActivity.this;
            AlertDialog createdDialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(ImageEditActivity.this)
                    .setView(view)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> onSaveOptionsSelected(activity, view.getSaveSize(), view.getSaveQuality(), view.getSaveFormat()))
                    .setNegativeButton(Strings.cancel, null)
                    .create();
            // loadSavedSettings runs on every show of the dialog, not only the first.
            createdDialog.setOnShowListener(dialog -> view.loadSavedSettings());
            return createdDialog;
        }
    }

    /**
     * Hands the view-model lazy a new factory bound to this activity each time it asks.
     */
    private final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {
        ViewModelFactoryProvider() {
            super(0);
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            ViewModelProvider.Factory viewModelFactory = new ImageEditActivity$ViewModelFactoryProvider$ViewModelFactory(ImageEditActivity.this);
            return viewModelFactory;
        }
    }
}
