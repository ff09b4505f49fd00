/*
 * Supplies purchase verification material; the secret is a stream opened on a raw app resource.
 */
package app.core;

import android.content.Context;

import com.melmevan.screenrecorder.R;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class PublicKeyProvider implements purchase.PublicKeyProvider {
    @Override
    public String getPublicKey() {
        return "";
    }

    @Override
    public InputStream getPublicSecret(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Opens a new stream on each call; the caller owns it and must close it.
        return context.getResources().openRawResource(R.raw.shape_vertex);
    }
}
