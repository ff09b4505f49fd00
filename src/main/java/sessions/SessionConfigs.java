/*
 * Holds five nullable session settings as an immutable value with value semantics. equals compares
 * every field with null-safe Intrinsics.areEqual, and hashCode combines the same fields in the
 * same order, so equal objects hash alike. The fields are public and final and are also exposed
 * through getters. A null field means that value was not given.
 */
package sessions;

import kotlin.jvm.internal.Intrinsics;

/**
 * Session configuration values.
 *
 * @param sessionEnabled        Whether sessions are enabled
 * @param samplingRate          Probability of a session being sampled
 * @param sessionRestartTimeout Session restart timeout
 * @param cacheDuration         The duration for which the cache is valid
 * @param cacheUpdatedTime      The timestamp when the cache was last updated
 */
public final class SessionConfigs {
    /**
     * Stores values as given, nulls included; nothing checks ranges, so a samplingRate outside 0
     * to 1 is kept as it is.
     */
    public SessionConfigs(Boolean sessionEnabled, Double samplingRate, Integer sessionRestartTimeout, Integer cacheDuration, Long cacheUpdatedTime) {
        this.sessionEnabled = sessionEnabled;
        this.samplingRate = samplingRate;
        this.sessionRestartTimeout = sessionRestartTimeout;
        this.cacheDuration = cacheDuration;
        this.cacheUpdatedTime = cacheUpdatedTime;
    }

    public final Integer getCacheDuration() {
        return cacheDuration;
    }

    public final Long getCacheUpdatedTime() {
        return cacheUpdatedTime;
    }

    public final Boolean getSessionEnabled() {
        return sessionEnabled;
    }

    public final Integer getSessionRestartTimeout() {
        return sessionRestartTimeout;
    }

    public final Double getSamplingRate() {
        return samplingRate;
    }

    public final Integer cacheDuration;
    public final Long cacheUpdatedTime;
    public final Boolean sessionEnabled;
    public final Integer sessionRestartTimeout;
    public final Double samplingRate;


    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        // instanceof also rejects null, and since the class is final no subclass can make equality
        // one-sided.
        if (!(object instanceof SessionConfigs)) {
            return false;
        }

        SessionConfigs sessionConfigs = (SessionConfigs) object;

        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the Double
        // field compares by Double.equals: NaN equals NaN, while 0.0 and -0.0 differ.
        if (!Intrinsics.areEqual(sessionEnabled, sessionConfigs.sessionEnabled)) {
            return false;
        } else if (!Intrinsics.areEqual(samplingRate, sessionConfigs.samplingRate)) {
            return false;
        } else if (!Intrinsics.areEqual(sessionRestartTimeout, sessionConfigs.sessionRestartTimeout)) {
            return false;
        } else if (!Intrinsics.areEqual(cacheDuration, sessionConfigs.cacheDuration)) {
            return false;
        } else if (!Intrinsics.areEqual(cacheUpdatedTime, sessionConfigs.cacheUpdatedTime)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Example: with only sessionEnabled set to true (hash 1231) and every other field null,
        // the four later steps multiply by 31 each time, giving 1231 × 923521 = 1136854351.
        int result = sessionEnabled == null ? 0 : sessionEnabled.hashCode();
        result = result * 31 + (samplingRate == null ? 0 : samplingRate.hashCode());
        result = result * 31 + (sessionRestartTimeout == null ? 0 : sessionRestartTimeout.hashCode());
        result = result * 31 + (cacheDuration == null ? 0 : cacheDuration.hashCode());
        result = result * 31 + (cacheUpdatedTime == null ? 0 : cacheUpdatedTime.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The label printed for samplingRate is sessionSamplingRate, not the field name.
        return "SessionConfigs(sessionEnabled=" + sessionEnabled + ", sessionSamplingRate=" + samplingRate + ", sessionRestartTimeout=" + sessionRestartTimeout + ", cacheDuration=" + cacheDuration + ", cacheUpdatedTime=" + cacheUpdatedTime + ")";
    }
}
