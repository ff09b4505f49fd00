package shapes;

/**
 * A freehand stroke painted from the mosaic bitmap that the paint's shader holds.
 */
public class MosaicPenShape extends PenShape {
}
