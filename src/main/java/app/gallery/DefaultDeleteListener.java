/*
 * A do-nothing Uri callback that ImageActionBar uses as its delete handler until one is set;
 * invoke casts its argument to Uri, checks that it is not null, and returns Unit.
 */
package app.gallery;

import android.net.Uri;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultDeleteListener extends Lambda implements Function1 {
    /**
     * A shared stateless instance that serves as the default for every bar.
     */
    public static final DefaultDeleteListener INSTANCE = new DefaultDeleteListener();

    public DefaultDeleteListener() {
        super(1);
    }

    public final void handleUri(Uri url) {
        Intrinsics.checkNotNullParameter(url, "it");
    }

    @Override
    public Object invoke(Object obj) {
        handleUri((Uri) obj);
        return Unit.INSTANCE;
    }
}
