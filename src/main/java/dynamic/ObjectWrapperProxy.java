package dynamic;

import android.os.IBinder;

/**
 * Binder proxy for a remote {@link IObjectWrapper}.
 */
public final class ObjectWrapperProxy extends wf.a_2 implements IObjectWrapper {

    public ObjectWrapperProxy(IBinder iBinder) {
        // Descriptor must equal the one Stub.asInterface queries.
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
