/*
 * Returns the fragment's view lifecycle owner only when invoked. The binding lazy defers this
 * call, which matters because Fragment.getViewLifecycleOwner throws IllegalStateException while
 * the fragment has no view.
 */
package app.textedit;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewLifecycleOwnerSupplier extends Lambda<LifecycleOwner> implements Function0<LifecycleOwner> {
    public final Fragment fragment;

    public ViewLifecycleOwnerSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final LifecycleOwner invoke() {
        return this.fragment.getViewLifecycleOwner();
    }
}
