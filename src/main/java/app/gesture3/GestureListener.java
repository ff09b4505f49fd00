/*
 * Receives drag deltas, fling start position and velocity, and pinch scale around a focus point.
 */
package app.gesture3;

public interface GestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
