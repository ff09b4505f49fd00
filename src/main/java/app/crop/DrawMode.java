/*
 * Selects whether a stroke paints normally or erases; all() returns both.
 */
package app.crop;

public enum DrawMode {
    DRAW,
    ERASER;

    public static DrawMode[] all() {
        return new DrawMode[]{DRAW, ERASER};
    }

}
