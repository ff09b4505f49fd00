package app.textedit;

import androidx.lifecycle.j_2;
import androidx.lifecycle.u0_2;
import androidx.lifecycle.x0_2;

import gl.g_2;

import sl.a_2;

import tl.n_2;

import v2.p_2;
import v2.y0_2;

public final class ViewModelFactoryProvider extends n_2<u0_2.c_2> implements a_2<u0_2.c_2> {

    public final p_2 fragment;

    public final g_2 owner;

    public ViewModelFactoryProvider(p_2 fragment, g_2 owner) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
    }

    @Override
    public final u0_2.c_2 c() {
        x0_2 viewModelStoreOwner = y0_2.a(owner);
        j_2 withDefaults =  null;
        if (viewModelStoreOwner instanceof j_2) {
            withDefaults = (j_2) viewModelStoreOwner;
        }

        u0_2.c_2 factory;
        // The owner's factory is used only if the owner is a j_2 and returns a non-null one.
        if (withDefaults != null) {
            factory = withDefaults.y();
            if (factory != null) {
                return factory;
            }
        }

        // Falls back to the fragment's own factory; for TextFragmentBase this builds view models
        // with the fragment's TextAction.
        factory = this.fragment.y();
        return factory;
    }
}
