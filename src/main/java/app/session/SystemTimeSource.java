/*
 * Reports wall-clock time in microseconds by scaling milliseconds; for example, 1500 ms becomes
 * 1500000, so the last three digits are always zero.
 */
package app.session;

public final class SystemTimeSource implements TimeSource {
    public static final SystemTimeSource INSTANCE = new SystemTimeSource();

    @Override
    public long nowMicros() {
        return System.currentTimeMillis() * 1000;
    }
}
