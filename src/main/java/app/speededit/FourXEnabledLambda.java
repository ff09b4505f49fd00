/*
 * Reads the enable_4x_video_speed config flag, passing true as the default argument; the single
 * shared instance serves as the initializer of a lazy value.
 */
package app.speededit;

import app.util.ConfigUtil;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FourXEnabledLambda extends Lambda<Boolean> implements Function0<Boolean> {
    public static final FourXEnabledLambda INSTANCE = new FourXEnabledLambda();

    public FourXEnabledLambda() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        return Boolean.valueOf(ConfigUtil.getBoolean("enable_4x_video_speed", true));
    }
}
