package app.gallery;

import android.net.Uri;

import gl.t_2;

import sl.l_2;

import tl.m_2;
import tl.n_2;

/**
 * Default delete callback. It accepts the uri and does nothing until replaced.
 */
public final class DefaultDeleteListener extends n_2 implements l_2 {
    public static final DefaultDeleteListener INSTANCE = new DefaultDeleteListener();

    public DefaultDeleteListener() {
        super(1);
    }

    public final void handleUri(Uri url) {
        m_2.g(url, "it");
    }

    @Override
    public Object b(Object obj) {
        handleUri((Uri) obj);
        return t_2.a;
    }
}
