/*
 * Builds a double-headed arrow along the x axis for ArrowShape to rotate and place, with a shaft
 * of even width between the heads.
 */
package shapes;

import android.graphics.Path;

/**
 * A filled straight arrow with a head at each end.
 */
public class ArrowBothRectShape extends ArrowShape {

    @Override
    public void buildArrow(Path arrow, float length, float head, float shaft) {
        // With length 20 and head 30, each head is cut to 10 so the two heads meet without
        // overlapping.
        head = Math.min(head, length / 2);
        arrow.moveTo(0, 0);
        arrow.lineTo(head, head / 2);
        arrow.lineTo(head, shaft);
        arrow.lineTo(length - head, shaft);
        arrow.lineTo(length - head, head / 2);
        arrow.lineTo(length, 0);
        arrow.lineTo(length - head, -head / 2);
        arrow.lineTo(length - head, -shaft);
        arrow.lineTo(head, -shaft);
        arrow.lineTo(head, -head / 2);
        arrow.close();
    }
}
