package app.textedit;

import sl.a_2;

import tl.n_2;

import v2.p_2;

public final class FragmentOwnerProvider extends n_2<p_2> implements a_2<p_2> {

    public final p_2 fragment;

    public FragmentOwnerProvider(p_2 fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final p_2 c() {
        return this.fragment;
    }
}
