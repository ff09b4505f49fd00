/*
 * Turns touch events into one swipe direction per gesture and passes it to a callback. A press
 * stores the start point, and the first move farther than the touch slop reports the direction to
 * that point. Release or cancel resets the state, but first reports NOT_DETECTED if no direction
 * was reported.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DirectionDetector {
    public final Function1<Direction, Unit> onDirectionDetected;
    /**
     * Platform touch slop in pixels; moves closer than this to the press point are not a swipe.
     */
    public final int touchSlop;

    public float startX;
    public float startY;

    public boolean swiping;

    public DirectionDetector(Context context, Function1<? super Direction, Unit> onDirectionDetected) {
        this.onDirectionDetected = (Function1<Direction, Unit>) onDirectionDetected;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final double angleBetween(float f, float f2, float f3, float f4) {
        // Y is taken as start minus end because screen y grows downward. Adding pi, then 180
        // degrees, before the modulo keeps the result in 0 to 360. Example: start (0,100) and end
        // (0,0) give atan2(100,0), which is 90 degrees; 450 % 360 = 90, which is UP.
        return ((Math.atan2(f2 - f4, f3 - f) + 3.141592653589793d) * ((double) 180) / 3.141592653589793d + ((double) 180)) % 360;
    }

    public final Direction directionBetween(float f, float f2, float f3, float f4) {
        return Direction.Companion.directionFromAngle(angleBetween(f, f2, f3, f4));
    }

    public final float distanceFromStart(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - this.startX;
        float y = motionEvent.getY(0) - this.startY;
        return (float) Math.sqrt((double) ((x * x) + (y * y)));
    }

    public final void onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    if (!this.swiping && distanceFromStart(motionEvent) > this.touchSlop) {
                        this.swiping = true;
                        this.onDirectionDetected.invoke(directionBetween(this.startX, this.startY, motionEvent.getX(), motionEvent.getY()));
                    }
                    return;
                }
                if (!(action == 3)) {
                    return;
                }
            }
            if (!this.swiping) {
                this.onDirectionDetected.invoke(Direction.NOT_DETECTED);
            }
            this.startY = 0.0f;
            this.startX = 0.0f;
            this.swiping = false;
            return;
        }
        this.startX = motionEvent.getX();
        this.startY = motionEvent.getY();
    }
}
