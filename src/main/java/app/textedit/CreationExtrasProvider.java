package app.textedit;

import androidx.lifecycle.j_2;
import androidx.lifecycle.x0_2;

import gl.g_2;

import tl.n_2;

import v2.y0_2;

public final class CreationExtrasProvider extends n_2<z2.a_2> implements sl.a_2<z2.a_2> {

    public final sl.a_2 provider;

    public final g_2 owner;

    public CreationExtrasProvider(sl.a_2 provider, g_2 owner) {
        super(0);
        this.provider = provider;
        this.owner = owner;
    }

    @Override
    public final z2.a_2 c() {
        // A non-null value from the supplied provider wins; a null provider or a null result falls
        // through to the owner.
        sl.a_2 p = this.provider;
        z2.a_2 factory = null;
        if (p != null) {
            factory = (z2.a_2) p.c();
            if (factory != null) {
                return factory;
            }
        }

        x0_2 viewModelStoreOwner = y0_2.a(owner);
        j_2 withDefaults =  null;
        if (viewModelStoreOwner instanceof j_2) {
            withDefaults = (j_2) viewModelStoreOwner;
        }

        // Owners that are not j_2 get the fixed fallback.
        if (withDefaults != null) {
            factory = withDefaults.z();
        } else {
            factory = z2.a_2.a_3.b;
        }
        return factory;
    }
}
