package app.textedit;

import androidx.lifecycle.x0_2;

import sl.a_2;

import tl.n_2;

public final class OwnerProvider extends n_2<x0_2> implements a_2<x0_2> {

    public final a_2 provider;

    public OwnerProvider(a_2 provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public final x0_2 c() {
        return (x0_2) this.provider.c();
    }
}
