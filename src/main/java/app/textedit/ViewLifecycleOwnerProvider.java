package app.textedit;

import androidx.lifecycle.p_2;

import sl.a_2;

import tl.m_2;
import tl.n_2;

public final class ViewLifecycleOwnerProvider extends n_2<p_2> implements a_2<p_2> {

    public final v2.p_2 fragment;

    public ViewLifecycleOwnerProvider(v2.p_2 fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final p_2 c() {
        // Read on every call, so it gives the fragment's current value rather than one captured at
        // construction.
        p_2 owner = this.fragment.W0();
        m_2.f(owner, "viewLifecycleOwner");
        return owner;
    }
}
