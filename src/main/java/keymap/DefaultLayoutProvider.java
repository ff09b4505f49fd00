/*
 * A no-argument function object whose invoke returns LayoutMap.DEFAULT, so it can be passed
 * wherever a LayoutMap supplier is needed; INSTANCE is shared.
 */
package keymap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultLayoutProvider extends Lambda<LayoutMap> implements Function0<LayoutMap> {
    public static final DefaultLayoutProvider INSTANCE;

    static {
        DefaultLayoutProvider instance = new DefaultLayoutProvider();
        INSTANCE = instance;
    }

    public DefaultLayoutProvider() {
        super(0);
    }

    @Override
    public final LayoutMap invoke() {
        return LayoutMap.DEFAULT;
    }
}
