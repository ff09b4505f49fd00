/*
 * Builds a single-headed arrow along the x axis: a shaft of height 2 × shaft from the flat tail at
 * 0 up to the head's base at length - head.
 */
package shapes;

import android.graphics.Path;

/**
 * A filled arrow with a straight shaft of even width.
 */
public class ArrowRectShape extends ArrowShape {

    @Override
    public void buildArrow(Path arrow, float length, float head, float shaft) {
        arrow.moveTo(0, shaft);
        arrow.lineTo(length - head, shaft);
        arrow.lineTo(length - head, head / 2);
        arrow.lineTo(length, 0);
        arrow.lineTo(length - head, -head / 2);
        arrow.lineTo(length - head, -shaft);
        arrow.lineTo(0, -shaft);
        arrow.close();
    }
}
