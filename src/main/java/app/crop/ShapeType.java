/*
 * Lists the drawing tools, each tied to the Shape class that draws it, and builds a fresh Shape
 * for a tool on demand.
 */
package app.crop;

import shapes.ArrowBothRectShape;
import shapes.ArrowRectShape;
import shapes.ArrowShape;
import shapes.CircleShape;
import shapes.EllipseShape;
import shapes.LineShape;
import shapes.MagnifyShape;
import shapes.MosaicPenShape;
import shapes.MosaicRectShape;
import shapes.PenShape;
import shapes.RectShape;
import shapes.Shape;

public enum ShapeType {
    PEN(PenShape.class),
    LINE(LineShape.class),
    RECTANGLE(RectShape.class),
    CIRCLE(CircleShape.class),
    ARROW(ArrowShape.class),
    ARROW_RECT(ArrowRectShape.class),
    ARROW_BOTH_RECT(ArrowBothRectShape.class),
    ELLIPSE(EllipseShape.class),
    MAGNIFY(MagnifyShape.class),
    MOSAIC_DRAW(MosaicPenShape.class),
    MOSAIC_RECT(MosaicRectShape.class);

    public final Class<? extends Shape> shapeClass;

    ShapeType(Class<? extends Shape> source) {
        this.shapeClass = source;
    }

    public static ShapeType[] all() {
        // Returns the tools in declaration order, as a new array on every call.
        return new ShapeType[]{PEN, LINE, RECTANGLE, CIRCLE, ARROW, ARROW_RECT, ARROW_BOTH_RECT, ELLIPSE, MAGNIFY, MOSAIC_DRAW, MOSAIC_RECT};
    }

    public Shape createShape() {
        // Reflection needs an accessible no-argument constructor. Any failure yields null instead
        // of an exception, so callers receive null rather than a thrown error.
        try {
            return shapeClass.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

}
