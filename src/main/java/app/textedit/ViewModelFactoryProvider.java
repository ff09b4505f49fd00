/*
 * Chooses the ViewModelProvider.Factory for a lazily created view model. It resolves the shared
 * owner Lazy and prefers that owner's own default factory. Otherwise it falls back to the given
 * fragment's default factory. In the text-edit fragments the owner is the fragment itself, so both
 * paths reach TextFragmentBase's override.
 */
package app.textedit;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

public final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {

    public final Fragment fragment;

    public final Lazy owner;

    public ViewModelFactoryProvider(Fragment fragment, Lazy owner) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // Forces the owner lazy; a value that is not a ViewModelStoreOwner throws
        // ClassCastException.
        ViewModelStoreOwner viewModelStoreOwner = ((ViewModelStoreOwner) owner.getValue());
        HasDefaultViewModelProviderFactory withDefaults =  null;
        if (viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory) {
            withDefaults = (HasDefaultViewModelProviderFactory) viewModelStoreOwner;
        }

        ViewModelProvider.Factory factory;
        // The owner's factory is used only if the owner is a HasDefaultViewModelProviderFactory and returns a non-null one.
        if (withDefaults != null) {
            factory = withDefaults.getDefaultViewModelProviderFactory();
            if (factory != null) {
                return factory;
            }
        }

        factory = this.fragment.getDefaultViewModelProviderFactory();
        return factory;
    }
}
