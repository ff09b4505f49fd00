/*
 * Casts the fragment supplier's result to ViewModelStoreOwner. TextFormatFragment wraps this in
 * one lazy, so the store, extras and factory suppliers all see the same owner: the fragment
 * itself.
 */
package app.textedit;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StoreOwnerSupplier extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
    public final Function0 fragmentSupplier;

    public StoreOwnerSupplier(Function0 fragmentSupplier) {
        super(0);
        this.fragmentSupplier = fragmentSupplier;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) this.fragmentSupplier.invoke();
    }
}
