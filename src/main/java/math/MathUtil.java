package math;

import com.google.common.base.Preconditions;

/**
 * Defines utility methods for performing mathematical operations.
 */
public final class MathUtil extends MathUtilBase {

    /**
     * @param value      The target value.
     * @param minValue   The minimum value bound (inclusive).
     * @param maxValue   The maximum value bound (inclusive).
     * @return           minValue if value &lt; minValue, maxValue if value &gt; maxValue, and
     *                   value otherwise.
     */
    public static int clamp(int value, int minValue, int maxValue) {
        // Bounds are checked before clamping; equal bounds return that bound for any value.
        Preconditions.checkArgument(minValue <= maxValue, "min (%s) must be less than or equal to max (%s)", minValue, maxValue);
        // Lower bound applied first, then upper: clamp(15, 0, 10) = 10, clamp(-3, 0, 10) = 0,
        // clamp(5, 0, 10) = 5.
        return Math.min(Math.max(value, minValue), maxValue);
    }
}
