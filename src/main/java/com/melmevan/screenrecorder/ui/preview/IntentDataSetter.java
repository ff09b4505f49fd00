/*
 * Intent configurator for CapturePreviewActivity.Companion.start. It puts the MediaItem under the
 * "data" extra, the key CapturePreviewActivity.handleIntent reads back; invoke delegates to
 * applyTo and returns Unit.
 */
package com.melmevan.screenrecorder.ui.preview;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import media.MediaItem;

public final class IntentDataSetter extends Lambda<Unit> implements Function1<Intent, Unit> {

    private final MediaItem mediaItem;

    public IntentDataSetter(MediaItem mediaItem) {
        super(1);
        this.mediaItem = mediaItem;
    }

    @Override
    public Unit invoke(Intent intent) {
        this.applyTo(intent);
        return Unit.INSTANCE;
    }

    public final void applyTo(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        intent.putExtra("data", mediaItem);
    }
}
