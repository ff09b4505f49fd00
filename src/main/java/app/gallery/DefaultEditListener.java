/*
 * A do-nothing Uri callback that ImageActionBar uses as its edit handler until one is set; invoke
 * casts its argument to Uri, checks that it is not null, and returns Unit.
 */
package app.gallery;

import android.net.Uri;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultEditListener extends Lambda implements Function1 {
    /**
     * A shared stateless instance that serves as the default for every bar.
     */
    public static final DefaultEditListener INSTANCE = new DefaultEditListener();

    public DefaultEditListener() {
        super(1);
    }

    public final void handleUri(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "it");
    }

    @Override
    public Object invoke(Object obj) {
        handleUri((Uri) obj);
        return Unit.INSTANCE;
    }
}
