/*
 * A no-argument function object whose invoke returns KeyMap.DEFAULT; INSTANCE is a shared instance
 * created when the class loads.
 */
package keymap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultKeyProvider extends Lambda<KeyMap> implements Function0<KeyMap> {
    public static final DefaultKeyProvider INSTANCE;

    static {
        DefaultKeyProvider instance = new DefaultKeyProvider();
        INSTANCE = instance;
    }

    public DefaultKeyProvider() {
        super(0);
    }

    @Override
    public final KeyMap invoke() {
        return KeyMap.DEFAULT;
    }
}
