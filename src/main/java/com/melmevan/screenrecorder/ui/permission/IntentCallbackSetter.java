/*
 * Intent configurator for DialogPresenterActivity.Companion.start. It writes the request type as
 * the intent action in decimal, so 1000 becomes "1000", and stores the callback under the
 * "callback" extra that sendCallbackResult reads.
 */
package com.melmevan.screenrecorder.ui.permission;

import android.content.Intent;

import callback.ResultCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IntentCallbackSetter extends Lambda<Unit> implements Function1<Intent, Unit> {

    private final int requestType;

    private final ResultCallback callback;

    public IntentCallbackSetter(int requestType, ResultCallback callback) {
        super(1);
        this.requestType = requestType;
        this.callback = callback;
    }

    /**
     * Function1 entry point; delegates to applyTo and returns Unit.
     */
    @Override
    public Unit invoke(Intent intent) {
        this.applyTo(intent);
        return Unit.INSTANCE;
    }

    public final void applyTo(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        intent.setAction(String.valueOf(this.requestType));
        intent.putExtra("callback", callback);
    }
}
