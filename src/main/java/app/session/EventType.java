/*
 * Lists event types with explicit integer codes; getValue returns the code, which does not depend
 * on declaration order.
 */
package app.session;

import encoding.ValueEnum;

public enum EventType implements ValueEnum {
    EVENT_TYPE_UNKNOWN(0),
    SESSION_START(1);

    public final int value;

    EventType(int value) {
        this.value = value;
    }

    public static EventType[] allValues() {
        return new EventType[]{EVENT_TYPE_UNKNOWN, SESSION_START};
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
