package app.gallery;

import android.net.Uri;

import gl.t_2;

import sl.l_2;

import tl.m_2;
import tl.n_2;

/**
 * Default edit callback. It accepts the uri and does nothing until replaced.
 */
public final class DefaultEditListener extends n_2 implements l_2 {
    public static final DefaultEditListener INSTANCE = new DefaultEditListener();

    public DefaultEditListener() {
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
