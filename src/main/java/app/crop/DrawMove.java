/*
 * Holds one drawn stroke or shape in two coordinate spaces. points, path, handleStart and handleA
 * are raw touch-space values, and transformedPoints, transformedPath, handleEnd and handleB are
 * their images under a matrix. updateTransformed maps raw into transformed, applyMatrix maps
 * transformed back into raw, and transform moves the raw values in place. commit copies the raw
 * values into the transformed ones and recomputes the raw handle. fitBounds keeps a handle inside
 * the box of the two end points.
 */
package app.crop;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Arrays;

import shapes.Shape;

public class DrawMove {
    public final Path path;
    public final Path transformedPath;
    public float[] handleA;
    public float[] handleB;
    public float[] handleEnd;
    public float[] handleStart;
    public DrawMode mode = null;
    public Paint paint;
    /**
     * Both arrays hold one segment as {x1, y1, x2, y2}, and the getters and setters below index
     * them that way.
     */
    public float[] points, transformedPoints;
    public Shape shape = null;
    public ShapeType shapeType = null;

    public DrawMove() {
        path = new Path();
        transformedPath = new Path();
        points = new float[4];
        transformedPoints = new float[4];
        handleStart = new float[2];
        handleEnd = new float[2];
        handleA = new float[2];
        handleB = new float[2];
    }

    /**
     * Maps the transformed values through the matrix back into the raw fields, the opposite
     * direction to updateTransformed. handleStart is filled from handleEnd and handleA from
     * handleB.
     */
    public void applyMatrix(Matrix matrix) {
        // reverse
        getTransformedPath().transform(matrix, this.path);
        matrix.mapPoints(this.points, transformedPoints);
        matrix.mapPoints(handleStart, handleEnd);
        matrix.mapPoints(handleA, handleB);
    }

    public DrawMove commit() {
        // clone gives transformedPoints its own array, so later edits to points no longer reach
        // it.
        this.transformedPoints = points.clone();
        this.transformedPath.set(path);
        // Recomputes handleStart from the raw end points that were just copied.
        fitBounds(false);
        return this;
    }

    /**
     * Changes the raw path, points, handleStart and handleA in place; the transformed values stay
     * as they were until updateTransformed or commit runs.
     */
    public void transform(Matrix m) {
        // forward
        path.transform(m);
        m.mapPoints(this.points);
        m.mapPoints(handleStart);
        m.mapPoints(handleA);
    }

    /**
     * Round-trips handleA: forward into handleB, then back through the inverse into handleA, so
     * the two agree when the matrices are inverses of each other.
     */
    public void mapBothWays(Matrix m, Matrix invm) {
        m.mapPoints(handleB, handleA);
        invm.mapPoints(handleA, handleB);
    }

    public void updateTransformed(Matrix m, boolean both) {
        // forward
        getPath().transform(m, this.transformedPath);
        m.mapPoints(transformedPoints, points);
        m.mapPoints(handleEnd, handleStart);
        // With both false, handleB always follows handleA; with both true, it only follows while
        // handleA still holds the same values as handleStart.
        if (!both || Arrays.equals(handleA, handleStart))
            m.mapPoints(handleB, handleA);
    }

    /**
     * Places the handle half the shorter side in from the top-left corner of the end points' box.
     * For points {10, 20, 50, 30}, w is 40 and h is 10, so ratio is 5 and the handle lands at (15,
     * 25); a zero-size box puts it on the corner.
     */
    public DrawMove fitBounds(boolean transformed) {
        final float[] source = transformed ? getTransformedPoints() : getPoints();
        final float x1 = source[0], x2 = source[2];
        final float minX = x1 < x2 ? x1 : x2;
        final float maxX = x1 < x2 ? x2 : x1;
        final float y1 = source[1], y2 = source[3];
        final float minY = y1 < y2 ? y1 : y2;
        final float maxY = y1 < y2 ? y2 : y1;
        final float w = maxX - minX, h = maxY - minY;
        final float ratio = Math.min(w / 2, h / 2);
        if (transformed) {
            final float[] hb = handleEnd;
            // Compares values, not identity: if handleB matched handleEnd before the update, it is
            // replaced by a copy of the new value, so the two still match but remain separate
            // arrays.
            final boolean isHbRef = Arrays.equals(hb, handleB);
            hb[0] = minX + ratio;
            hb[1] = minY + ratio;
            if (isHbRef)
                handleB = hb.clone();

        } else {
            final float[] ha = handleStart;
            // Same value match as in the transformed branch, keeping handleA equal to the new
            // handleStart.
            final boolean isHaRef = Arrays.equals(ha, handleA);
            ha[0] = minX + ratio;
            ha[1] = minY + ratio;
            if (isHaRef)
                handleA = ha.clone();
        }

        return this;
    }

    public float[] getHandleStart() {
        return handleStart;
    }

    public float[] getHandleEnd() {
        return handleEnd;
    }

    public float[] getHandleA() {
        return handleA;
    }

    public float[] getHandleB() {
        return handleB;
    }

    public DrawMode getMode() {
        return mode;
    }

    public Path getPath() {
        return path;
    }

    public float[] getPoints() {
        return points;
    }

    public Shape getShape() {
        return shape;
    }

    public Path getTransformedPath() {
        return transformedPath;
    }

    public float[] getTransformedPoints() {
        return transformedPoints;
    }

    public ShapeType getShapeType() {
        return shapeType;
    }

    public Paint getPaint() {
        return paint;
    }

    public float getX1() {
        return points[0];
    }

    public float getTransformedX2() {
        return transformedPoints[2];
    }

    public float getY1() {
        return points[1];
    }

    public float getTransformedY2() {
        return transformedPoints[3];
    }

    public float getTransformedX1() {
        return transformedPoints[0];
    }

    public float getTransformedY1() {
        return transformedPoints[1];
    }

    /**
     * Setters return this so createMove in DrawView can chain them.
     */
    public DrawMove setMode(final DrawMode mode) {
        this.mode = mode;
        return this;
    }

    public DrawMove setPaint(final Paint paint) {
        this.paint = paint;
        return this;
    }

    public DrawMove setPath(final Path path) {
        this.path.set(path);
        return this;
    }

    public DrawMove setShape(final Shape shape) {
        this.shape = shape;
        return this;
    }

    public DrawMove setShapeType(final ShapeType drawTool) {
        this.shapeType = drawTool;
        return this;
    }

    public DrawMove setX1(final float x1) {
        this.points[0] = x1;
        return this;
    }

    public DrawMove setX2(final float x2) {
        this.points[2] = x2;
        return this;
    }

    public DrawMove setY1(final float y1) {
        this.points[1] = y1;
        return this;
    }

    public DrawMove setY2(final float y2) {
        this.points[3] = y2;
        return this;
    }

    public DrawMove setTransformedX2(float x1) {
        this.transformedPoints[2] = x1;
        return this;
    }

    public DrawMove setTransformedY2(float x1) {
        this.transformedPoints[3] = x1;
        return this;
    }



}
