package app.text.layout;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import app.text.direction.TextDirectionMode;
import app.text.direction.TextDirectionModes;

public class StaticLayoutBuilder {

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
            TextDirectionMode textDirectionMode) {

        // Any failure other than the matched message is rethrown unchanged. A second failure on
        // the retry propagates.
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
            throw e;
        }
    }

    /**
     * Maps the mode by identity to the platform heuristic. Any unmatched mode, including null,
     * falls back to FIRSTSTRONG_LTR, the same as FIRST_STRONG_LTR.
     */
    public static TextDirectionHeuristic toTextDirectionHeuristic(TextDirectionMode mode) {
        TextDirectionHeuristic direction;
        if (mode == TextDirectionModes.LTR) {
            direction = TextDirectionHeuristics.LTR;
        } else if (mode == TextDirectionModes.RTL) {
            direction = TextDirectionHeuristics.RTL;
        } else if (mode == TextDirectionModes.FIRST_STRONG_LTR) {
            direction = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        } else if (mode == TextDirectionModes.FIRST_STRONG_RTL) {
            direction = TextDirectionHeuristics.FIRSTSTRONG_RTL;
        } else if (mode == TextDirectionModes.ANY_RTL_LTR) {
            direction = TextDirectionHeuristics.ANYRTL_LTR;
        } else if (mode == TextDirectionModes.LOCALE) {
            direction = TextDirectionHeuristics.LOCALE;
        } else {
            direction = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        }
        return direction;
    }
}
