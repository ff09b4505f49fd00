/*
 * Callback contract for reporting drag movement as x and y deltas.
 */
package app.gesture3;

public interface DragListener {
    void onDrag(float dx, float dy);
}
