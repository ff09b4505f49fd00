/*
 * Base state for one keyframe track: parallel arrays of key times and value rows, where size
 * counts the used entries. It also holds interpolation and playback fields for subclasses.
 * toString dumps the name followed by each used key.
 */
package app.keyframe;

import java.text.DecimalFormat;

public abstract class AnimationTrack {

    public int index = 0;

    /**
     * Track name.
     */
    public String name;

    /**
     * Track values.
     */
    public float[][] values;

    /**
     * Track Tangents.
     */
    public float[] tangents;

    /**
     * Time values.
     */
    public int[] times;

    /**
     * Track size.
     */
    public int size;

    /**
     * Interpolation mode.
     */
    public KeyframeInterpolator interpolator;

    /**
     * Is dirty.
     */
    public boolean dirty;

    /**
     * Animation start time.
     */
    public long startTime;

    /**
     * Animation progress.
     */
    public float progress;

    /**
     * Starts with room for ten keys of three floats each, and size is 0. A NaN progress makes
     * every numeric comparison false until it is assigned.
     */
    public AnimationTrack() {
        times = new int[10];
        values = new float[10][3];
        tangents = new float[3];
        dirty = false;
        progress = Float.NaN;
    }

    @Override
    public String toString() {
        // A null name makes the string begin with "null". For name "x", time 0 and values 1, 2, 3,
        // the result is "x[0 , 1 2 3] ".
        String s = name;
        // Prints at most two decimals, so 3.14159 becomes "3.14".
        DecimalFormat format = new DecimalFormat("##.##");
        // Only the first size entries are read, so size must not exceed the length of times or
        // values.
        for (int i = 0; i < size; i++) {
            s += "[" + times[i] + " ,";
            for (float v : values[i]) {
                s += " " + format.format(v);
            }
            s += "] ";
        }
        return s;
    }

}
