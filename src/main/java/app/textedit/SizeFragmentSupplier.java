/*
 * Zero-argument function that returns the fragment it was built with; SizeStoreOwnerSupplier calls
 * it and casts the result to ViewModelStoreOwner.
 */
package app.textedit;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SizeFragmentSupplier extends Lambda<Fragment> implements Function0<Fragment> {
    public final Fragment fragment;

    public SizeFragmentSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
