/*
 * Lists log environments with fixed integer codes 0 to 3, exposed through getValue. allValues
 * builds a fresh array in declaration order on every call, so callers may modify it.
 */
package app.session;

import encoding.ValueEnum;

public enum LogEnvironment implements ValueEnum {
    LOG_ENVIRONMENT_UNKNOWN(0),
    LOG_ENVIRONMENT_AUTOPUSH(1),
    LOG_ENVIRONMENT_STAGING(2),
    LOG_ENVIRONMENT_PROD(3);

    public final int value;

    LogEnvironment(int value) {
        this.value = value;
    }

    public static LogEnvironment[] allValues() {
        return new LogEnvironment[]{LOG_ENVIRONMENT_UNKNOWN, LOG_ENVIRONMENT_AUTOPUSH, LOG_ENVIRONMENT_STAGING, LOG_ENVIRONMENT_PROD};
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
