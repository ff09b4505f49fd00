/*
 * Intent configurator for MediaPreviewActivity.Companion.start. It writes the media item and its
 * two flags under the keys that MediaPreviewActivity.loadMediaFromIntent reads back.
 */
package com.melmevan.screenrecorder.ui.preview;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import media.MediaItem;

public final class IntentExtrasSetter extends Lambda<Unit> implements Function1<Intent, Unit> {

    private final MediaItem mediaItem;

    /**
     * Stored under "k_v_ur_bk"; the reader defaults it to false when absent.
     */
    private final boolean returnToMain;

    /**
     * Stored under "k_v_ur_op"; the reader defaults it to true when absent.
     */
    private final boolean showTools;

    @Override
    public Unit invoke(Intent intent) {
        this.applyTo(intent);
        return Unit.INSTANCE;
    }

    public final void applyTo(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");

        intent.putExtra("k_v_ur", mediaItem);
        intent.putExtra("k_v_ur_bk", returnToMain);
        intent.putExtra("k_v_ur_op", showTools);
    }

    public IntentExtrasSetter(MediaItem mediaItem, boolean returnToMain, boolean showTools) {
        super(1);
        this.mediaItem = mediaItem;
        this.returnToMain = returnToMain;
        this.showTools = showTools;
    }
}
