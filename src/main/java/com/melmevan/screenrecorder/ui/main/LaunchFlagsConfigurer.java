/*
 * Adds launch flags to an intent when built with true. invoke casts its argument to Intent, then
 * adds the clear-top, new-task and clear-task flags and returns Unit. When built with false, the
 * intent is left unchanged.
 */
package com.melmevan.screenrecorder.ui.main;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LaunchFlagsConfigurer extends Lambda implements Function1 {
    public final boolean useFlags;

    public LaunchFlagsConfigurer(boolean flag) {
        super(1);
        this.useFlags = flag;
    }

    @Override
    public Object invoke(Object object) {
        // A non-Intent argument makes this cast throw ClassCastException.
        this.configure((Intent)object);
        return Unit.INSTANCE;
    }

    public final void configure(Intent intent) {
        if(this.useFlags) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }
}
