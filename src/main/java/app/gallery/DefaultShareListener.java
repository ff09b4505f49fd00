package app.gallery;

import android.net.Uri;

import gl.t_2;

import sl.l_2;

import tl.m_2;
import tl.n_2;

/**
 * Default share callback. It accepts the uri and does nothing until replaced.
 */
public final class DefaultShareListener extends n_2 implements l_2 {
    public static final DefaultShareListener INSTANCE = new DefaultShareListener();

    public DefaultShareListener() {
        super(1);
    }

    public final void handleUri(Uri uri) {
        m_2.g(uri, "it");
    }

    @Override
    public Object b(Object obj) {
        handleUri((Uri) obj);
        return t_2.a;
    }
}
