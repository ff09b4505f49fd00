package com.bravolia.module.photoedit;

import android.content.Intent;
import android.net.Uri;

import gl.t_2;

import sl.l_2;

import tl.n_2;

/**
 * Fills the launch intent with the URI to edit.
 */
public final class ImageEditActivity$Companion$LaunchIntentConfigurer extends n_2 implements l_2 {
    public final Uri uri;

    public ImageEditActivity$Companion$LaunchIntentConfigurer(Uri uri) {
        super(1);
        this.uri = uri;
    }

    @Override
    public Object b(Object obj) {
        configureIntent((Intent) obj);
        return t_2.a;
    }

    public final void configureIntent(Intent $this$launchActivity) {
        $this$launchActivity.addFlags(67108864);
        // The "im_pa" key must match the one getUriFromIntent reads for non-SEND, non-EDIT
        // intents.
        $this$launchActivity.putExtra("im_pa", this.uri);
    }
}
