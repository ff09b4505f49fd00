/*
 * Builds an android StaticLayout from text, paint and layout options, converting the androidx text
 * direction heuristic to its platform counterpart. One IllegalArgumentException whose message
 * mentions utext_close triggers a second attempt; any other failure propagates.
 */
package app.text.layout;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

public class StaticLayoutBuilder {

    /**
     * Arguments map one to one onto the StaticLayout constructor with a TextDirectionHeuristic,
     * inserted after alignment; start and end select the character range of source.
     */
    public static StaticLayout buildStaticLayout(
            CharSequence source,
            int start,
            int end,
            TextPaint paint,
            int width,
            Layout.Alignment alignment,
            float spacingMult,
            float spacingAdd,
            boolean includePadding,
            TextUtils.TruncateAt ellipsize,
            int ellipsizedWidth,
            int maxLines,
            TextDirectionHeuristicCompat textDirectionMode) {

        try {
            return new StaticLayout(
                    source,
                    start,
                    end,
                    paint,
                    width,
                    alignment,
                    toTextDirectionHeuristic(textDirectionMode),
                    spacingMult,
                    spacingAdd,
                    includePadding,
                    ellipsize,
                    ellipsizedWidth,
                    maxLines
            );
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("utext_close")) {
                // retry once when the layout fails with a utext_close error
                return new StaticLayout(
                        source,
                        start,
                        end,
                        paint,
                        width,
                        alignment,
                        toTextDirectionHeuristic(textDirectionMode),
                        spacingMult,
                        spacingAdd,
                        includePadding,
                        ellipsize,
                        ellipsizedWidth,
                        maxLines
                );
            }
            // Any other IllegalArgumentException is rethrown unchanged.
            throw e;
        }
    }

    /**
     * Maps the mode by identity to the platform heuristic. Any unmatched mode, including null,
     * falls back to FIRSTSTRONG_LTR, the same as the compat FIRSTSTRONG_LTR.
     */
    public static TextDirectionHeuristic toTextDirectionHeuristic(TextDirectionHeuristicCompat mode) {
        TextDirectionHeuristic direction;
        if (mode == TextDirectionHeuristicsCompat.LTR) {
            direction = TextDirectionHeuristics.LTR;
        } else if (mode == TextDirectionHeuristicsCompat.RTL) {
            direction = TextDirectionHeuristics.RTL;
        } else if (mode == TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR) {
            direction = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        } else if (mode == TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL) {
            direction = TextDirectionHeuristics.FIRSTSTRONG_RTL;
        } else if (mode == TextDirectionHeuristicsCompat.ANYRTL_LTR) {
            direction = TextDirectionHeuristics.ANYRTL_LTR;
        } else if (mode == TextDirectionHeuristicsCompat.LOCALE) {
            direction = TextDirectionHeuristics.LOCALE;
        } else {
            direction = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        }
        return direction;
    }
}
