/*
 * Shows a single image or video taken from the launching intent and offers edit, delete and share
 * on it. Companion.start stores the item and two flags with IntentExtrasSetter.
 * loadMediaFromIntent reads them into fields on onCreate and onNewIntent, then bindMedia sets up
 * either the auto-starting video player or the zoomable image with its optional tool row. Menu
 * items and tool buttons share handleMenuAction by id. Image taps and the player's listener
 * callbacks drive control visibility, and returnToMain reopens MainActivity after a delete or back
 * press.
 */
package com.melmevan.screenrecorder.ui.preview;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import permissions.BasePermissionActivity;

import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.kernel.widget.photoview.PhotoView;
import com.bravolia.module.photoedit.ImageEditActivity;
import com.bravolia.module.videoedit.VideoEditActivity;
import com.melmevan.screenrecorder.R;
import com.melmevan.screenrecorder.databinding.ActivityVideoPreviewBinding;
import com.melmevan.screenrecorder.ui.main.MainActivity;
import com.melmevan.screenrecorder.widget.CustomJzvdStd;

import adapter.BindingAdapters;

import java.util.Collections;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import media.MediaItem;

import app.locale.MediaType;

import com.mikepenz.iconics.utils.IconicsMenuInflaterUtil;

import cn.jzvd.Jzvd;
import cn.jzvd.JZUtils;

import app.util.ActivityUtil;
import app.util.DialogUtils;
import app.util.Logger;
import app.util.MediaUtil;
import app.util.ResourceUtil;
import app.util.ShareHelper;

import cn.jzvd.JZMediaSystem;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;

public final class MediaPreviewActivity extends BasePermissionActivity implements CustomJzvdStd.OnStateChangeListener, View.OnClickListener {

    public static final Companion Companion = new Companion(null);
    /**
     * Item being shown. It stays null if no intent carried one, and in that case no tool buttons
     * or menu are wired to use it.
     */
    private MediaItem mediaItem;

    /**
     * Binding for the preview layout, built lazily; BindingProvider supplies this activity to
     * ViewBindingLazy.
     */
    private final Lazy<ActivityVideoPreviewBinding> viewBinding = new ViewBindingLazy<>(
            Reflection.getOrCreateKotlinClass(ActivityVideoPreviewBinding.class), this,
            LazyKt.lazy(new BindingProvider(this)));

    /**
     * When true, a confirmed delete or a back press starts MainActivity afterwards.
     */
    private boolean returnToMain;

    /**
     * Whether the image tool row and the video menu are offered; the default true matches the
     * intent reader's default.
     */
    private boolean showTools = true;

    /**
     * Example: with the action bar hidden, isShowing is false and the controls are shown. With it
     * showing, or with no action bar at all, they are hidden.
     */
    private static void onPreviewClicked(MediaPreviewActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ActionBar actionBar = activity.getSupportActionBar();
        // Tapping the image toggles the controls.
        activity.setControlsVisible(actionBar != null && !actionBar.isShowing());
    }

    /**
     * Positive-button handler of the delete confirmation. It deletes only this item's URI,
     * optionally reopens MainActivity, then closes the preview.
     */
    private static void confirmDelete(MediaPreviewActivity activity, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        MediaUtil.deleteMedia(activity, Collections.singletonList(activity.mediaItem.getUri()), activity.mediaItem.getType(), null);
        if (activity.returnToMain) {
            MainActivity.Companion.start$default(MainActivity.companion, activity, false, 2, null);
        }
        activity.finish();
    }

    private final ActivityVideoPreviewBinding getViewBinding() {
        return this.viewBinding.getValue();
    }

    /**
     * With no item, the state view shows its empty state and the fields keep their previous
     * values. Otherwise the flags default to false for returning and true for tools when their
     * extras are absent.
     */
    private final void loadMediaFromIntent(Intent intent) {
        MediaItem mediaItem;
        boolean backToMain = false;
        if (intent != null) {
            mediaItem = (MediaItem) intent.getParcelableExtra("k_v_ur");
        } else {
            mediaItem = null;
        }
        if (mediaItem == null) {
            getViewBinding().stateView.showEmpty(null);
        } else {
            this.mediaItem = mediaItem;
            boolean toolsVisible = true;
            if (intent != null) {
                backToMain = intent.getBooleanExtra("k_v_ur_bk", false);
            }
            this.returnToMain = backToMain;
            if (intent != null) {
                toolsVisible = intent.getBooleanExtra("k_v_ur_op", true);
            }
            this.showTools = toolsVisible;
            bindMedia(mediaItem);
        }
    }

    /**
     * The player state callbacks other than onControlsVisibilityChanged are required by the
     * listener interface and do nothing here.
     */
    @Override
    public void onStateNormal() {
    }

    @Override
    public void onStatePreparing() {
    }

    @Override
    public void onStatePlaying() {
    }

    @Override
    public void onStatePause() {
    }

    /**
     * Lets the video player drive the same show and hide path that image taps use.
     */
    @Override
    public void onControlsVisibilityChanged(boolean visible) {
        setControlsVisible(visible);
    }

    @Override
    public void onStateAutoComplete() {
    }

    /**
     * Shows content and sets the title, then prepares exactly one kind of view for the item's
     * type.
     */
    private final void bindMedia(MediaItem mediaItem) {
        String title;
        getViewBinding().stateView.showContent();
        if (getSupportActionBar() != null) {
            String lastPathSegment = mediaItem.getUri().getLastPathSegment();
            if (lastPathSegment != null) {
                // The title is the file name without its last extension: "clip.final.mp4" gives
                // "clip.final", and a name with no dot is kept whole.
                title = StringsKt.substringBeforeLast(lastPathSegment, ".", lastPathSegment);
            } else {
                title = null;
            }
            getSupportActionBar().setTitle(title);
        }
        if (MediaType.isVideo(mediaItem.getType())) {
            // SAVE_PROGRESS is a static field on Jzvd, so turning it off affects every player in
            // the process.
            Jzvd.SAVE_PROGRESS = false;
            CustomJzvdStd videoPlayer = getViewBinding().videoPlayer;
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.setOnStateChangeListener(this);
            // Playback starts right away from the URI's path, and the return below skips the image
            // setup.
            videoPlayer.setUp(mediaItem.getUri().getPath(), null, 0, JZMediaSystem.class);
            videoPlayer.startVideo();
            return;
        }
        // A type that is neither video nor image throws, and the exception propagates out of
        // onCreate or onNewIntent.
        if (!MediaType.isImage(mediaItem.getType())) {
            throw new IllegalStateException("not support " + mediaItem.getType());
        }
        PhotoView imageView = getViewBinding().previewImage;
        imageView.setVisibility(View.VISIBLE);
        // Taps on the image toggle the action bar, system bars and tool row through
        // onPreviewClicked.
        imageView.setOnClickListener(view -> onPreviewClicked(this, view));
        BindingAdapters.loadImage(imageView, mediaItem.getUri());
        // The tool buttons go to this activity's onClick, which passes their ids into
        // handleMenuAction.
        if (this.showTools) {
            View imageTools = getViewBinding().imageTools;
            imageTools.setVisibility(View.VISIBLE);
            getViewBinding().deleteButton.setOnClickListener(this);
            getViewBinding().editButton.setOnClickListener(this);
            getViewBinding().shareButton.setOnClickListener(this);
        }
    }

    /**
     * Menu items and tool buttons map in pairs onto the same action, so both entry points behave
     * alike.
     */
    private final void handleMenuAction(int menuItemId) {
        switch (menuItemId) {
            case R.id.action_edit:
            case R.id.preview_edit:
                // Edit opens the video or image editor with the item's URI and closes the preview.
                if (MediaType.isVideo(this.mediaItem.getType())) {
                    VideoEditActivity.companion.start(this, this.mediaItem.getUri());
                } else {
                    ImageEditActivity.Companion.launch(this, this.mediaItem.getUri());
                }
                finish();
                return;
            case R.id.action_delete:
            case R.id.preview_delete:
                // Deletion waits for confirmation; confirmDelete runs only on the positive choice.
                DialogUtils.showConfirmDialog(
                        this,
                        ResourceUtil.getString(R.string.item_delete_title),
                        ResourceUtil.getString(R.string.item_delete),
                        (dialogInterface, which) -> confirmDelete(this, dialogInterface, which)
                );
                return;
            case R.id.action_share:
            case R.id.preview_share:
                ShareHelper.shareMedia(
                        this,
                        this.mediaItem.getType(),
                        this.mediaItem.getUri()
                );
                return;
            // Other ids, such as the toolbar's home button, do nothing here; onOptionsItemSelected
            // still passes every item on to super.
            default:
                break;
        }

    }

    /**
     * Reads mediaItem, so it must only run after bindMedia. Its only callers, image taps and
     * player callbacks, are wired there.
     */
    private final void hideControls() {
        View view;
        JZUtils.hideSystemUI(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Only images have a tool row, so for videos this changes just the system bars and action
        // bar.
        if (this.showTools) {
            if (MediaType.isImage(this.mediaItem.getType())) {
                view = getViewBinding().imageTools;
                Intrinsics.checkNotNullExpressionValue(view, "viewBind.previewImageTools");
                view.setVisibility(View.GONE);
            }
        }
    }

    private final void setControlsVisible(boolean visible) {
        if (visible) {
            showControls();
        } else {
            hideControls();
        }
    }

    /**
     * Mirror of hideControls: it shows the system bars, the action bar and, for images with tools
     * enabled, the tool row.
     */
    private final void showControls() {
        View view;
        JZUtils.showSystemUI(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
        if (this.showTools) {
            if (MediaType.isImage(this.mediaItem.getType())) {
                view = getViewBinding().imageTools;
                Intrinsics.checkNotNullExpressionValue(view, "viewBind.previewImageTools");
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The video player may consume the back press itself.
        if (this.mediaItem != null && MediaType.isVideo(this.mediaItem.getType()) && getViewBinding().videoPlayer.handleBackPress()) {
            return;
        }
        // super handles the back press first; MainActivity is started afterwards only when
        // returnToMain is set.
        super.onBackPressed();
        if (this.returnToMain) {
            MainActivity.Companion.start$default(MainActivity.companion, this, false, 2, null);
        }
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        handleMenuAction(v.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getViewBinding().getRoot());
        // The toolbar is installed before loading so that bindMedia finds an action bar to title.
        setSupportActionBar(getViewBinding().toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        loadMediaFromIntent(getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        MediaItem mediaItem = this.mediaItem;
        // The menu is offered only for videos with tools enabled, since images use the tool row
        // instead. With no item, nothing is inflated.
        if (mediaItem != null) {
            if (MediaType.isVideo(mediaItem.getType()) && this.showTools) {
                MenuInflater menuInflater = getMenuInflater();
                Intrinsics.checkNotNullExpressionValue(menuInflater, "menuInflater");
                IconicsMenuInflaterUtil.inflate(menuInflater, this, R.menu.menu_preview, menu, false);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every player is released on every destroy, even when an image was shown.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest item before that item is loaded.
        setIntent(intent);
        loadMediaFromIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        handleMenuAction(item.getItemId());
        // The super result is returned even when handleMenuAction already acted on the id.
        return super.onOptionsItemSelected(item);
    }

    public static final class Companion {
        /**
         * Example: defaultsMask 12 sets both bits, so the call becomes start(context, mediaItem,
         * false, true) whatever flags were passed; mask 0 passes them unchanged.
         */
        public static void startDefault(Companion companion, Context context, MediaItem mediaItem, boolean returnToMain, boolean showTools, int defaultsMask, Object object) {
            companion.start(context, mediaItem, (defaultsMask & 4) != 0 ? false : returnToMain, (defaultsMask & 8) != 0 ? true : showTools);
        }

        /**
         * Same launch path as the other screens here: from a non-activity context the intent gets
         * FLAG_ACTIVITY_NEW_TASK and is tried as a one-shot PendingIntent before a direct start.
         * Every failure is only logged.
         */
        public final void start(Context context, MediaItem mediaItem, boolean returnToMain, boolean showTools) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(mediaItem, "mediaItem");
            Function1<Intent, Unit> configurator = new IntentExtrasSetter(mediaItem, returnToMain, showTools);
            Intent intent = new Intent(context, MediaPreviewActivity.class);
            configurator.invoke(intent);
            // Outside an activity, launch through a PendingIntent and fall back to a direct start if that fails.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, ActivityUtil.withTranslucentFlag(PendingIntent.FLAG_ONE_SHOT));
                try {
                    pendingIntent.send();
                    return;
                } catch (Exception e) {
                    Logger.logException("ActivityUtil", e, "pending start activity failed");
                }
            }

            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.logException("ActivityUtil", e, "start activity failed");
            }
        }

        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
