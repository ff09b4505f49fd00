/*
 * Finds which side of a rectangle lies closest to a point. It projects the point onto each of the
 * four edge lines, measures each offset with DensityUtil.distance, and maps the winning projection
 * to an edge code.
 */
package app.floating;

import android.graphics.Point;
import android.graphics.Rect;

import app.util.DensityUtil;

import kotlin.jvm.internal.Intrinsics;

public final class AnchorEdgeFinder {

    // Edge of rect nearest to viewPos: 1 left, 2 right, 3 top, 4 bottom.
    public static final int findNearestEdge(int[] viewPos, Rect rect) {
        Intrinsics.checkNotNullParameter(viewPos, "viewPos");
        Intrinsics.checkNotNullParameter(rect, "rect");
        int rectLeft = rect.left;
        int rectWidth = rect.width();
        int rectHeight = rect.height();
        // Each candidate keeps one coordinate of viewPos, so one of x or y below is always zero.
        // For example, viewPos (50, 10) in rect (0, 0, 100, 100) gives offsets (50,0), (-50,0),
        // (0,10) and (0,-90).
        Point leftPoint = new Point(rect.left, viewPos[1]);
        Point rightPoint = new Point(rect.right, viewPos[1]);
        Point topPoint = new Point(viewPos[0], rect.top);
        Point bottomPoint = new Point(viewPos[0], rect.bottom);
        Point[] points = new Point[]{leftPoint, rightPoint, topPoint, bottomPoint};
        Point min = leftPoint;
        float minDistance = Float.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            int x = viewPos[0] - points[i].x;
            int y = viewPos[1] - points[i].y;
            float tmpDist = DensityUtil.distance(x, y);
            // The strict less-than keeps the earlier candidate on a tie, so left wins over right,
            // and right wins over top or bottom.
            if (tmpDist < minDistance) {
                minDistance = tmpDist;
                min = points[i];
            }
        }

        int nearEdge;
        // Point equality compares coordinates, so if two candidates coincide (viewPos at a
        // corner), the edge tested first is reported.
        if (Intrinsics.areEqual(min, leftPoint)) {
            nearEdge = 1;
        } else if (Intrinsics.areEqual(min, rightPoint)) {
            nearEdge = 2;
        } else if (Intrinsics.areEqual(min, topPoint)) {
            nearEdge = 3;
        } else if (Intrinsics.areEqual(min, bottomPoint)) {
            nearEdge = 4;
        } else {
            nearEdge = 1;
        }
        return nearEdge;
    }
}
