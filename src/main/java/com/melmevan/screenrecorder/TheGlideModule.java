/*
 * Glide application module that registers no extra components and turns off manifest parsing, so
 * Glide does not look for modules declared in the manifest.
 */
package com.melmevan.screenrecorder;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class TheGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide,
                  Registry registry) {

    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
