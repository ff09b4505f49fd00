package app.textedit;

import androidx.lifecycle.w0_2;

import gl.g_2;

import sl.a_2;

import tl.n_2;

import v2.y0_2;

public final class ViewModelStoreProvider extends n_2<w0_2> implements a_2<w0_2> {

    public final g_2 owner;

    public ViewModelStoreProvider(g_2 owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final w0_2 c() {
        return y0_2.a(owner).M();
    }
}
