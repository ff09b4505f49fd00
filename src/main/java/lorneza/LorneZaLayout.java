/*
 * Cue subclass carrying an integer rank that orders instances, higher ranks first.
 */
package lorneza;

import android.text.Layout;

import com.google.android.exoplayer2.text.Cue;

public final class LorneZaLayout extends Cue implements Comparable<LorneZaLayout> {


    /**
     * With this.rank 5 and that.rank 3 it returns -1, so this sorts first; equal ranks give 0.
     */
    @Override
    public int compareTo(LorneZaLayout that) {
        if (that.rank < this.rank) {
            return -1;
        } else {
            return that.rank > this.rank ? 1 : 0;
        }
    }

    public final int rank;


    /**
     * Every argument but rank passes unchanged to the Cue constructor.
     */
    public LorneZaLayout(CharSequence text, Layout.Alignment alignment, float lineSpacingMultiplier, int lineSpacingAdd, int displayText, float ellipsizedWidth, int width, float paraSpacing, boolean tabStops, int maxLines, int rank) {
        super(text, alignment, lineSpacingMultiplier, lineSpacingAdd, displayText, ellipsizedWidth, width, paraSpacing, tabStops, maxLines);
        this.rank = rank;
    }
}
