/*
 * Hosts a CapturePreviewDialog for the MediaItem carried in the "data" extra. Companion.start
 * stores the item with IntentDataSetter and launches the activity; from a non-activity context it
 * tries a one-shot PendingIntent first. handleIntent is the single path that builds the dialog.
 * onCreate, onNewIntent and onConfigurationChanged each call it, and each call replaces any dialog
 * already registered under the dialog's tag. An intent without an item closes the activity.
 */
package com.melmevan.screenrecorder.ui.preview;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import permissions.BasePermissionActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import media.MediaItem;

import app.util.ActivityUtil;
import app.util.Logger;
import app.util.TagUtils;

public final class CapturePreviewActivity extends BasePermissionActivity {

    public static final Companion Companion = new Companion(null);

    private void handleIntent(Intent intent) {
        MediaItem mediaItem;
        if (intent != null) {
            mediaItem = (MediaItem) intent.getParcelableExtra("data");
        } else {
            mediaItem = null;
        }
        // A missing extra, or no intent at all, is logged and closes the activity without showing
        // anything.
        if (mediaItem == null) {
            Logger.logTagged(TagUtils.getTag(CapturePreviewActivity.class), "invalid intent");
            finish();
            return;
        }
        // The same tag is used for lookup and for show, so the next call can find the dialog shown
        // here.
        String tag = TagUtils.getTag(CapturePreviewDialog.class);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        DialogFragment previousDialog = null;
        // Only a fragment of the dialog's own class is dismissed; anything else under the tag is
        // left alone.
        if (fragment instanceof CapturePreviewDialog) {
            previousDialog = (CapturePreviewDialog) fragment;
        }
        // Replace a dialog that is still showing from an earlier intent.
        if (previousDialog != null) {
            previousDialog.dismiss();
        }
        CapturePreviewDialog.Companion.newInstance(mediaItem).show(getSupportFragmentManager(), tag);
        Logger.logTagged(TagUtils.getTag(CapturePreviewActivity.class), "CapturePreview, handleIntent");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        handleIntent(getIntent());
    }

    /**
     * Both overrides answer true to hooks of BasePermissionActivity.
     */
    @Override
    public boolean isOptionalRequestEnabled() {
        return true;
    }

    @Override
    public boolean isActionHandlingEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        Logger.log("CapturePreview, onCreate");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that a later onConfigurationChanged rebuilds from this newest
        // intent rather than the first one.
        setIntent(intent);
        handleIntent(intent);
    }

    public static final class Companion {
        /**
         * Example: called from a Service, the intent gets FLAG_ACTIVITY_NEW_TASK and is sent as a
         * PendingIntent. If send throws, startActivity is tried, and a failure there is only
         * logged.
         */
        public final void start(Context context, MediaItem mediaItem) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(mediaItem, "mediaItem");
            Function1<Intent, Unit> configurator = new IntentDataSetter(mediaItem);
            Intent intent = new Intent(context, CapturePreviewActivity.class);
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
