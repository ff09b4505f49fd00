package keymap;

import sl.a_2;
import tl.n_2;

/**
 * One shared INSTANCE is created at class load. c() returns the same KeyMap.DEFAULT on every call.
 */
public final class DefaultKeyProvider extends n_2<KeyMap> implements a_2<KeyMap> {
    public static final DefaultKeyProvider INSTANCE;

    static {
        DefaultKeyProvider instance = new DefaultKeyProvider();
        INSTANCE = instance;
    }

    public DefaultKeyProvider() {
        super(0);
    }

    @Override
    public final KeyMap c() {
        return KeyMap.DEFAULT;
    }
}
