/*
 * Turns raw touch events into drag, fling and pinch-scale callbacks on a GestureListener.
 * onTouchEvent passes each event first to a platform ScaleGestureDetector, whose callback forwards
 * finite scale factors, and then to processEvent, which follows a single active pointer. Drag
 * deltas are reported only once movement passes the touch slop, and on release the VelocityTracker
 * filled during the drag decides whether a fling is reported. The pointer, position, tracker and
 * dragging fields carry over between events, so each gesture must begin with ACTION_DOWN, which
 * creates the tracker and resets dragging.
 */
package app.gesture3;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TouchGestureDetector {
    public GestureListener listener;

    public final ScaleGestureDetector scaleDetector;

    public final float minFlingVelocity;
    public final float touchSlop;

    public float lastX;
    public float lastY;

    public int activePointerId = -1;
    public int activePointerIndex = 0;
    public VelocityTracker velocityTracker;
    public boolean dragging;

    public TouchGestureDetector(Context context, GestureListener listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();

        this.listener = listener;

        ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();
                // A NaN or infinite factor is not forwarded; returning false tells the detector
                // the event was unhandled, so movement keeps accumulating into the next factor.
                if (Float.isNaN(scale) || Float.isInfinite(scale))
                    return false;
                TouchGestureDetector.this.listener.onScale(scale, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Accepting the begin lets the detector deliver onScale for the rest of this
                // pinch.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // NO-OP
            }
        };
        scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    /**
     * If the stored index is not valid for this event, the exception is caught and the first
     * pointer's x is used instead.
     */
    public final float getActiveX(MotionEvent ev) {
        try {
            // !!! 有可能ev 丢失了pointer pointerIndex 异常
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    public final float getActiveY(MotionEvent ev) {
        try {
            // !!! 有可能ev 丢失了pointer pointerIndex 异常
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    /**
     * Return whether the dragging action is currently in progress.
     *
     * @return {@code true} if dragging is currently in progress {@code false}
     * otherwise.
     */
    public boolean isDragging() {
        return dragging;
    }

    /**
     * Return whether the scaling action is currently in progress.
     *
     * @return {@code true} if scaling is currently in progress {@code false}
     * otherwise.
     */
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees every event before drag handling; an IllegalArgumentException
        // from either is swallowed and the event is still reported as consumed.
        try {
            scaleDetector.onTouchEvent(ev);
            return processEvent(ev);
        } catch (IllegalArgumentException e) {
            // Invalid pointer data: consume the event
            return true;
        }
    }

    public final boolean processEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Masking drops the pointer-index bits, so POINTER_UP matches whichever pointer lifted.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);

                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                }

                lastX = getActiveX(ev);
                lastY = getActiveY(ev);
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - lastX;
                final float dy = y - lastY;

                // lastX and lastY stay at the down point until dragging starts, so the distance is
                // cumulative; e.g. touchSlop 8 with dx 6 and dy 6 gives about 8.49, which starts
                // dragging, and that first onDrag carries the whole 6,6 delta.
                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    // Only moves made while dragging feed the tracker, so the fling velocity
                    // reflects the drag itself.
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the tracker without any fling; dragging keeps its value until the
                // next DOWN resets it.
                activePointerId = -1;
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                if (dragging) {
                    if (null != velocityTracker) {
                        lastX = getActiveX(ev);
                        lastY = getActiveY(ev);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        // 1000 makes the computed velocity pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        // If the velocity reaches minFlingVelocity, call
                        // listener
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // The velocity is passed with its sign flipped; e.g. vX -1200 and vY
                            // 300 with minFlingVelocity 50: the larger magnitude, 1200, passes, so
                            // onFling receives 1200 and -300.
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // >>> Handle multi-touch
                final int pointerIndex = GestureUtils.getPointerIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                // Only losing the active pointer needs handling: the other index, 1 if index 0
                // lifted and 0 otherwise, takes over, and the last position moves to it so the
                // next move gives no sudden jump.
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose
                    // a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);

                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                // <<< End handling multi-touch
                break;
        }

        // Indices can shift between events, so the index is looked up again from the active id, or
        // from id 0 when none is active.
        activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        return true;
    }
}
