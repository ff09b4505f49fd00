/*
 * Runs the screen shown after a capture is saved. It subscribes to the event channel named by the
 * k_eid extra, hands each message to SaveViewModel, and shows a toolbar, share buttons and an ad
 * card. Companion.start is the entry point and packs the event id and an optional reply id into
 * the intent. Each share button carries its SaveAction as a view tag, which onClick passes to the
 * view model. Back and the home menu item both go through showExitConfirm, which may post "stop"
 * on the reply channel before finishing.
 */
package com.melmevan.screenrecorder.ui.save;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import app.ads.AdLoaderService;

import adcore.AdSize;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;

import com.melmevan.screenrecorder.R;
import com.melmevan.screenrecorder.databinding.ActivitySaveBinding;
import com.melmevan.screenrecorder.ui.main.MainActivity;

import app.dialog.AlertDialogBuilder;

import eventbus.EventBus;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import com.mikepenz.iconics.utils.IconicsMenuInflaterUtil;

import mediaevent.EventMessage;
import model.SaveAction;
import model.SaveActions;

import permissions.BasePermissionActivity;

import app.save.SaveViewModel;

import ui.annotation.ServiceLocator;

import app.util.DensityUtil;
import app.util.Logger;
import app.util.ActivityUtil;
import app.util.TagUtils;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;

public final class SaveActivity extends BasePermissionActivity implements View.OnClickListener {
    public static final Companion Companion = new Companion();
    public static final String TAG = TagUtils.getTag(SaveActivity.class);
    /**
     * Built on the first getBinding call from the activity supplied by ActivityBindingProvider.
     */
    public final Lazy binding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(ActivitySaveBinding.class), this, LazyKt.lazy(new ActivityBindingProvider(this)));
    /**
     * Scoped to this activity's view model store, with the default factory and default creation
     * extras. It is created on the first getViewModel call.
     */
    public final Lazy viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(SaveViewModel.class), new ViewModelStoreProvider(this), new ViewModelStoreOwnerProvider(this), new ViewModelFactoryProvider(null, this));

    public static final class Companion {
        public Companion() {
        }

        public final void start(Context context, String eventId, String replyId) {
            Function1 putExtras = new IntentExtrasSetter(eventId, replyId);
            Intent intent = new Intent(context, SaveActivity.class);
            putExtras.invoke(intent);
            // Outside an activity, a one-shot PendingIntent is tried first.
            if (!(context instanceof Activity)) {
                // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Uses request code 0 and FLAG_ONE_SHOT; ActivityUtil.withTranslucentFlag adjusts
                // the flags before use.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, ActivityUtil.withTranslucentFlag(PendingIntent.FLAG_ONE_SHOT));
                try {
                    pendingIntent.send();
                    // A successful send ends here. A failure is logged and falls through to
                    // startActivity with the same intent.
                    return;
                } catch (Exception e) {
                    Logger.error("ActivityUtil", e, "pending start activity failed");
                }
            }
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // Failures are only logged, so callers never see an exception.
                Logger.error("ActivityUtil", e, "start activity failed");
            }
        }
    }

    public final SaveViewModel getViewModel() {
        return (SaveViewModel) this.viewModel.getValue();
    }

    public final ActivitySaveBinding getBinding() {
        return (ActivitySaveBinding) this.binding.getValue();
    }

    public static final void onExitConfirmed(String replyId, SaveActivity activity, DialogInterface dialog, int which) {
        // Posts "stop" on the reply channel before finishing, while the activity is still alive.
        EventBus.channel(replyId, String.class).post("stop");
        activity.finish();
    }

    // Asks before leaving when a reply event id is present; confirming posts "stop" to it.
    public final boolean showExitConfirm() {
        // Boolean.TRUE.equals treats a null done value as false, so the prompt only appears once
        // the view model has set done to true.
        if (Boolean.TRUE.equals(getViewModel().getDone().getValue())) {
            String stringExtra = getIntent().getStringExtra("k_rp_eid");
            if (stringExtra != null) {
                new AlertDialogBuilder(this).setTitle(R.string.kn_hint).setMessage(R.string.tip_exit_save).setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, (dialogInterface, i) -> onExitConfirmed(stringExtra, this, dialogInterface, i)).create().show();
                // True means the dialog now owns leaving, and the caller must not navigate or
                // finish on its own.
                return true;
            }
        }
        return false;
    }

    public final void setupToolbar() {
        setSupportActionBar(getBinding().toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    public final void setupOptionButtons() {
        // Sets a 4 dp gap between each button's icon and its label.
        int padding = DensityUtil.dpToPx(4.0f);
        // The order of this list is the order in which the buttons follow save and share in the
        // flow.
        ArrayList<SaveAction> actions = CollectionsKt.arrayListOf(SaveActions.getTikTok(), SaveActions.getInstagram(), SaveActions.getFacebook(), SaveActions.getMore());
        // The chain starts with the two buttons from the layout, so save and share come before the
        // added actions.
        ArrayList<Integer> chain = CollectionsKt.arrayListOf(R.id.save_save, R.id.save_share);
        for (SaveAction it : actions) {
            TextView textView = new TextView(SaveActivity.this);
            // 80 dp wide with height 0 and a 1:1 ratio, so the constraint layout sizes each button
            // as an 80 dp square.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DensityUtil.dpToPx(80.0f), 0);
            layoutParams.dimensionRatio = "1:1";
            textView.setLayoutParams(layoutParams);
            textView.setCompoundDrawablePadding(padding);
            textView.setGravity(Gravity.CENTER);
            textView.setText(it.getTitle());
            // The action's id becomes the view id so the flow can reference it. These ids must
            // differ from each other and from save_save and save_share.
            textView.setId(it.getId());
            textView.setTextSize(12.0f);
            textView.setMinHeight(DensityUtil.dpToPx(80.0f));
            TypedValue typedValue = new TypedValue();
            // Resolves the theme's borderless selectable background to give touch feedback.
            textView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
            textView.setBackgroundResource(typedValue.resourceId);
            // The tag is how onClick recovers the action without looking up the id.
            textView.setTag(it);
            textView.setOnClickListener(SaveActivity.this);
            chain.add(it.getId());
            textView.setTextColor(Color.WHITE);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, it.getIconRes(), 0, 0);
            getBinding().rootLayout.addView(textView);
        }
        // Set after every view has been added to rootLayout, because the flow resolves these ids
        // among the layout's children.
        getBinding().flow.setReferencedIds(CollectionsKt.toIntArray(chain));
    }

    public static final void onEventReceived(SaveActivity activity, EventMessage msg) {
        Logger.debug("msg %s", msg);
        SaveViewModel viewModel = activity.getViewModel();
        // The view model receives the activity along with each message from the k_eid channel.
        viewModel.onEventChanged(activity, msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String eventId = getIntent().getStringExtra("k_eid");
        // A missing or empty event id is logged, not fatal. The screen is still built, but no
        // events reach the view model.
        if (eventId == null || eventId.length() == 0) {
            Logger.error(TAG, new IllegalStateException("No eventId"), "No eventId");
        } else {
            EventBus.channel(eventId, EventMessage.class).observe(this, msg -> onEventReceived(this, msg));
        }
        // The view model is bound before setContentView so the layout has its data from the first
        // frame.
        getBinding().setViewModel(getViewModel());
        setContentView(getBinding().getRoot());
        setupToolbar();
        setupOptionButtons();
        AdLoaderService adLoader = ServiceLocator.get(AdLoaderService.class);
        // The ad key matches the release in onDestroy.
        AdLoaderService.AdLoaderServiceCompanion.loadAd(adLoader, "ad_save_page_card", AdSize.LARGE, getBinding().adContainer, null, null, 16, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        IconicsMenuInflaterUtil.inflate(menuInflater, this, R.menu.menu_save, menu, false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item shows the exit prompt when it applies and otherwise opens MainActivity.
        // The event is consumed either way, and this activity is not finished here.
        if (item.getItemId() == R.id.save_home) {
            if (!showExitConfirm()) {
                MainActivity.Companion.start$default(MainActivity.companion, this, false, 2, null);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Falls back to the default back behaviour only when no prompt was shown.
        if (!showExitConfirm()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        Object tag;
        SaveAction saveAction = null;
        // Only views tagged with a SaveAction, the buttons built in setupOptionButtons, trigger
        // sharing; other views and null are ignored.
        if (view != null && (tag = view.getTag()) instanceof SaveAction) {
            saveAction = (SaveAction) tag;
        }
        if (saveAction != null) {
            // Sharing is handed to the view model with the target package name and the action
            // title.
            getViewModel().shareTo(this, saveAction.getPackageName(), saveAction.getTitle());
        }
    }

    @Override
    public void onDestroy() {
        ServiceLocator.get(AdLoaderService.class).releaseAd("ad_save_page_card");
        super.onDestroy();
    }
}
