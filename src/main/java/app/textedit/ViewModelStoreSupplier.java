/*
 * Returns the ViewModelStore of the owner held by the shared owner lazy. Because
 * TextFormatFragment makes that owner the fragment, the align view model lives in the fragment's
 * own store.
 */
package app.textedit;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Lazy ownerLazy;

    public ViewModelStoreSupplier(Lazy ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final ViewModelStore invoke() {
        return ((androidx.lifecycle.ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
    }
}
