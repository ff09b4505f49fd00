/*
 * Supplies the CreationExtras for a lazily created view model. A non-null result from the optional
 * provider function wins. If the function is null or returns null, the shared owner Lazy is
 * resolved, and the extras are chosen from that owner. Because the owner is resolved only on this
 * path, reading extras can be what first initializes the owner.
 */
package app.textedit;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;

import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.FragmentViewModelLazyKt;

public final class CreationExtrasProvider extends Lambda<androidx.lifecycle.viewmodel.CreationExtras> implements kotlin.jvm.functions.Function0<androidx.lifecycle.viewmodel.CreationExtras> {

    /**
     * Both text-edit fragments pass null here, so their extras always come from the owner, which
     * is the fragment itself.
     */
    public final kotlin.jvm.functions.Function0 provider;

    public final Lazy owner;

    public CreationExtrasProvider(kotlin.jvm.functions.Function0 provider, Lazy owner) {
        super(0);
        this.provider = provider;
        this.owner = owner;
    }

    @Override
    public final androidx.lifecycle.viewmodel.CreationExtras invoke() {
        kotlin.jvm.functions.Function0 p = this.provider;
        androidx.lifecycle.viewmodel.CreationExtras factory = null;
        if (p != null) {
            factory = (androidx.lifecycle.viewmodel.CreationExtras) p.invoke();
            if (factory != null) {
                return factory;
            }
        }

        // Forces the owner lazy; a value that is not a ViewModelStoreOwner fails here with
        // ClassCastException.
        ViewModelStoreOwner viewModelStoreOwner = ((ViewModelStoreOwner) owner.getValue());
        HasDefaultViewModelProviderFactory withDefaults =  null;
        if (viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory) {
            withDefaults = (HasDefaultViewModelProviderFactory) viewModelStoreOwner;
        }

        // Owners that are not HasDefaultViewModelProviderFactory get the fixed fallback.
        if (withDefaults != null) {
            factory = withDefaults.getDefaultViewModelCreationExtras();
        } else {
            factory = androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
        }
        return factory;
    }
}
