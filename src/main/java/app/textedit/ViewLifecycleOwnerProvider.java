/*
 * Returns the fragment's current view lifecycle owner when invoked. Fragment.getViewLifecycleOwner
 * throws IllegalStateException while the fragment has no view, so this must run only while the
 * view exists. Inside a Kotlin lazy, the first result is cached.
 */
package app.textedit;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewLifecycleOwnerProvider extends Lambda<LifecycleOwner> implements Function0<LifecycleOwner> {

    public final androidx.fragment.app.Fragment fragment;

    public ViewLifecycleOwnerProvider(androidx.fragment.app.Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final LifecycleOwner invoke() {
        LifecycleOwner owner = this.fragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
        return owner;
    }
}
