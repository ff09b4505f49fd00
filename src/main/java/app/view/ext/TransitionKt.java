/*
 * Attaches a Transition listener built from up to five optional lambdas, one per transition event,
 * and returns what addListener returns. Each listener method checks its argument and invokes the
 * matching lambda only if one was supplied. The $default variant nulls every lambda whose mask bit
 * is set, so callers can leave them out.
 */
package app.view.ext;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import androidx.transition.Transition;

/**
 * Description:
 *  TransitionExtension
 */
public final class TransitionKt {
    public static final Transition addTransitionListener(Transition source, Function1<? super Transition, Unit> onStart, Function1<? super Transition, Unit> onEnd, Function1<? super Transition, Unit> onCancel, Function1<? super Transition, Unit> onPause, Function1<? super Transition, Unit> onResume) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        // The lambdas are captured when the listener is created, so they cannot be swapped later.
        // Every call adds a further listener.
        Transition it = source.addListener(new Transition.TransitionListener() {

            @Override
            public void onTransitionCancel(Transition transition) {
                Intrinsics.checkNotNullParameter(transition, "transition");
                // A null lambda means the event is simply ignored.
                Function1<? super Transition, Unit> callback = onCancel;
                if(callback != null) {
                    callback.invoke(transition);
                }
            }

            @Override
            public void onTransitionStart(Transition transition) {
                Intrinsics.checkNotNullParameter(transition, "transition");
                Function1<? super Transition, Unit> callback = onStart;
                if(callback != null) {
                    callback.invoke(transition);
                }
            }

            @Override
            public void onTransitionPause(Transition transition) {
                Intrinsics.checkNotNullParameter(transition, "transition");
                Function1<? super Transition, Unit> callback = onPause;
                if(callback != null) {
                    callback.invoke(transition);
                }
            }

            @Override
            public void onTransitionResume(Transition transition) {
                Intrinsics.checkNotNullParameter(transition, "transition");
                Function1<? super Transition, Unit> callback = onResume;
                if(callback != null) {
                    callback.invoke(transition);
                }
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                Intrinsics.checkNotNullParameter(transition, "transition");
                Function1<? super Transition, Unit> callback = onEnd;
                if(callback != null) {
                    callback.invoke(transition);
                }
            }
        });
        // This guards the Kotlin non-null return type of the extension.
        Intrinsics.checkNotNullExpressionValue(it, "addListener");
        return it;
    }

    // Callbacks whose bit is set in the mask default to null.
    public static Transition addTransitionListener$default(Transition source, Function1 onStart, Function1 onEnd, Function1 onCancel, Function1 onPause, Function1 onResume, int mask, Object marker) {
        // The bits are 1 onStart, 2 onEnd, 4 onCancel, 8 onPause and 16 onResume. Example: mask 5
        // nulls onStart and onCancel and keeps the other three. The marker is never read.
        if((mask & 1) != 0) {
            onStart = (Function1)null;
        }

        if((mask & 2) != 0) {
            onEnd = (Function1)null;
        }

        if((mask & 4) != 0) {
            onCancel = (Function1)null;
        }

        if((mask & 8) != 0) {
            onPause = (Function1)null;
        }

        if((mask & 16) != 0) {
            onResume = (Function1)null;
        }

        return addTransitionListener(source, onStart, onEnd, onCancel, onPause, onResume);
    }
}
