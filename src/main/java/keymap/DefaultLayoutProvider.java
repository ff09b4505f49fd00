package keymap;

import sl.a_2;
import tl.n_2;

/**
 * One shared INSTANCE is created at class load. c() returns the same LayoutMap.DEFAULT on every
 * call.
 */
public final class DefaultLayoutProvider extends n_2<LayoutMap> implements a_2<LayoutMap> {
    public static final DefaultLayoutProvider INSTANCE;

    static {
        DefaultLayoutProvider instance = new DefaultLayoutProvider();
        INSTANCE = instance;
    }

    public DefaultLayoutProvider() {
        super(0);
    }

    @Override
    public final LayoutMap c() {
        return LayoutMap.DEFAULT;
    }
}
