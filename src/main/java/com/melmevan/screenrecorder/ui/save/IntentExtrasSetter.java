/*
 * Copies the event id and reply id into an intent under the keys k_eid and k_rp_eid, which
 * SaveActivity reads back.
 */
package com.melmevan.screenrecorder.ui.save;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Puts the event ids into the launch intent.
public final class IntentExtrasSetter extends Lambda implements Function1 {
    public final String $eventId;
    public final String $replyId;

    public IntentExtrasSetter(String eventId, String replyId) {
        super(1);
        this.$eventId = eventId;
        this.$replyId = replyId;
    }

    @Override
    public Object invoke(Object intent) {
        // The untyped Function1 entry casts its argument to Intent and returns Unit, so a
        // non-Intent argument throws ClassCastException.
        invoke((Intent) intent);
        return Unit.INSTANCE;
    }

    public final void invoke(Intent launchActivity) {
        launchActivity.putExtra("k_eid", this.$eventId);
        // A null reply id is stored as a null extra, so getStringExtra returns null and no exit
        // prompt is shown.
        launchActivity.putExtra("k_rp_eid", this.$replyId);
    }
}
