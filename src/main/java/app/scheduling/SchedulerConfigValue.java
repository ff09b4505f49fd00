/*
 * Holds a required Clock and a map from Priority to ConfigValue as a SchedulerConfig. The
 * constructor rejects null for either one with a NullPointerException. Equality and hashing are
 * based on both values.
 */
package app.scheduling;

import time.Clock;

import transport.Priority;

import java.util.Map;

public final class SchedulerConfigValue extends SchedulerConfig {
    public final Clock clock;
    public final Map<Priority, SchedulerConfig.ConfigValue> values;

    @Override
    public Clock getClock() {
        return this.clock;
    }

    @Override
    public Map<Priority, SchedulerConfig.ConfigValue> getValues() {
        return this.values;
    }

    public SchedulerConfigValue(Clock clock, Map<Priority, SchedulerConfig.ConfigValue> values) {
        if (clock == null) {
            throw new NullPointerException("Null clock");
        }
        this.clock = clock;
        if (values == null) {
            throw new NullPointerException("Null values");
        }
        this.values = values;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SchedulerConfig) {
            SchedulerConfig other = (SchedulerConfig) obj;
            // This compares against any SchedulerConfig through its getters, not only this class,
            // so another implementation with equal clock and values counts as equal.
            return this.clock.equals(other.getClock()) && this.values.equals(other.getValues());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This mixes the clock hash with the constant 1000003 before XOR-ing in the map's hash, so
        // equal configs hash alike.
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    public String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
