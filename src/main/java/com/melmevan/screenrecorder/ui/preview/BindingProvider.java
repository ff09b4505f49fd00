/*
 * Function0 that returns the activity it was built with. MediaPreviewActivity wraps it in
 * LazyKt.lazy and passes it to ViewBindingLazy when creating its layout binding.
 */
package com.melmevan.screenrecorder.ui.preview;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BindingProvider extends Lambda<ComponentActivity> implements Function0<ComponentActivity> {
    private final ComponentActivity $this_viewBinding;

    public BindingProvider(ComponentActivity componentActivity) {
        super(0);
        this.$this_viewBinding = componentActivity;
    }

    @Override
    public final ComponentActivity invoke() {
        return this.$this_viewBinding;
    }
}
