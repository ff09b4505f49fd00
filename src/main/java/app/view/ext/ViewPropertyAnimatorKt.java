/*
 * Sets a ViewPropertyAnimator listener that forwards animation end and start to optional lambdas,
 * and returns the animator for chaining. The $default variant nulls lambdas by mask bit.
 */
package app.view.ext;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Description:
 *  ViewExtension
 */
public final class ViewPropertyAnimatorKt {
    public static final ViewPropertyAnimator withAnimatorListener(
            ViewPropertyAnimator animator,
            Function1<? super Animator, Unit> onEnd,
            Function1<? super Animator, Unit> onStart
    ) {
        Intrinsics.checkNotNullParameter(animator, "<this>");
        // setListener replaces any listener already on the animator. Cancel and repeat events fall
        // to the adapter's empty defaults. Note that onEnd comes before onStart in the parameter
        // list.
        ViewPropertyAnimator it = animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
                if (onEnd != null) {
                    onEnd.invoke(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
                if (onStart != null) {
                    onStart.invoke(animation);
                }
            }
        });
        Intrinsics.checkNotNullExpressionValue(it, "setAnimatorListener");
        return it;
    }

    // Callbacks whose bit is set in the mask default to null.
    public static ViewPropertyAnimator withAnimatorListener$default(ViewPropertyAnimator animator, Function1 onEnd, Function1 onStart, int mask, Object marker) {
        // The bits are 1 for onEnd and 2 for onStart. Example: mask 3 nulls both, so the listener
        // still installs but does nothing.
        if((mask & 1) != 0) {
            onEnd = (Function1)null;
        }

        if((mask & 2) != 0) {
            onStart = (Function1)null;
        }

        return withAnimatorListener(animator, onEnd, onStart);
    }
}
