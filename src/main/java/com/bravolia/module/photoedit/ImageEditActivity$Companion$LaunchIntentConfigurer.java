/*
 * Fills in the editor's launch intent from a captured uri. The companion's launch calls invoke,
 * which casts its argument to an Intent and returns Unit.
 */
package com.bravolia.module.photoedit;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ImageEditActivity$Companion$LaunchIntentConfigurer extends Lambda implements Function1 {
    public final Uri uri;

    public ImageEditActivity$Companion$LaunchIntentConfigurer(Uri uri) {
        super(1);
        this.uri = uri;
    }

    @Override
    public Object invoke(Object obj) {
        configureIntent((Intent) obj);
        return Unit.INSTANCE;
    }

    public final void configureIntent(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // getUriFromIntent reads this "im_pa" extra back whenever the intent is neither a send nor
        // an edit action.
        intent.putExtra("im_pa", this.uri);
    }
}
