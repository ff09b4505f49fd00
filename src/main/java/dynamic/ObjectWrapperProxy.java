package dynamic;

import android.os.IBinder;

/**
 * Binder proxy for a remote {@link IObjectWrapper}.
 */
public final class ObjectWrapperProxy extends com.google.android.gms.internal.common.zza implements IObjectWrapper {

    public ObjectWrapperProxy(IBinder iBinder) {
        // Descriptor must equal the one Stub.asInterface queries.
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
