package shapes;

/**
 * A rectangle filled from the mosaic bitmap that the paint's shader holds.
 */
public class MosaicRectShape extends RectShape {
}
