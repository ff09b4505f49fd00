/*
 * Shows one of two recording-problem dialogs, chosen by a numeric request type, and reports back
 * through a callback carried in the launching intent. Companion.start uses IntentCallbackSetter to
 * write the type as the intent action and the callback as an extra, then starts the activity.
 * handleRouteAction reads the action back and builds two actions: one sends the result and
 * finishes, the other only finishes. It hands both to the RecordController dialog that matches the
 * type. The dialog is kept in a field so that onDestroy can dismiss it.
 */
package com.melmevan.screenrecorder.ui.permission;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import callback.ResultCallback;

import com.melmevan.screenrecorder.ui.base.ActionHandleActivity;

import screenrecorder.ads.RecordController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import app.util.ActivityUtil;
import app.util.Logger;

public final class DialogPresenterActivity extends ActionHandleActivity {

    public static final Companion Companion = new Companion(null);

    /**
     * Request type that selects showMicMutedDialog; callers get it through
     * Companion.getRequestTypeOne.
     */
    private static final int REQUEST_TYPE_ONE = 1000;

    /**
     * Request type that selects showRecordAudioFailedDialog; callers get it through
     * Companion.getRequestTypeTwo.
     */
    private static final int REQUEST_TYPE_TWO = 1001;

    /**
     * Dialog shown by this activity. It is null when the type matched neither request type, and
     * onDestroy dismisses it when set.
     */
    private Dialog dialog;

    private static void sendCallbackResultOf(DialogPresenterActivity activity) {
        activity.sendCallbackResult();
    }

    @Override
    public void handleRouteAction() {
        Intent intent;
        int actionId;
        String action;
        Integer parsedAction;
        Function0<Unit> callbackAction;
        Function0<Unit> finishAction;
        intent = getIntent();
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = null;
        }
        // The intent action carries the request type; without one the screen closes.
        if (action != null && (parsedAction = StringsKt.toIntOrNull(action)) != null) {
            actionId = parsedAction;
        } else {
            actionId = 0;
        }
        // An action of "0" also lands here, so a zero type is treated like a missing or
        // non-numeric one.
        if (actionId == 0) {
            finish();
            return;
        }
        final class SendResultAction extends Lambda<Unit> implements Function0<Unit> {
            public SendResultAction() {
                super(0);
            }

            public final void run() {
                DialogPresenterActivity.sendCallbackResultOf(DialogPresenterActivity.this);
                DialogPresenterActivity.this.finish();
            }

            @Override
            public Unit invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        // Given to the dialog as its result action. It delivers the callback and finishes the
        // activity.
        callbackAction = new SendResultAction();
        // Finishes without touching the callback, so the caller hears nothing on this path.
        final class FinishAction extends Lambda<Unit> implements Function0<Unit> {
            public FinishAction() {
                super(0);
            }

            public final void run() {
                DialogPresenterActivity.this.finish();
            }

            @Override
            public Unit invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        finishAction = new FinishAction();
        Intent requestIntent = getIntent();
        if (requestIntent != null) {
            action = requestIntent.getAction();
        } else {
            action = null;
        }
        Integer requestType;
        if (action != null) {
            // parseInt cannot throw here, because execution only reaches this point after the
            // earlier toIntOrNull check accepted the same action as a nonzero integer.
            requestType = Integer.parseInt(action);
        } else {
            requestType = null;
        }
        // Type 1000 shows the mic-muted dialog and 1001 the record-audio-failed dialog. Any other
        // nonzero type, such as 1002, leaves dialog null and shows nothing.
        if (requestType == null || requestType.intValue() != REQUEST_TYPE_ONE) {
            if (requestType == null || requestType.intValue() != REQUEST_TYPE_TWO) {
                this.dialog = null;
            } else {
                this.dialog = RecordController.showRecordAudioFailedDialog(this, callbackAction, finishAction);
            }
        } else {
            this.dialog = RecordController.showMicMutedDialog(this, callbackAction, finishAction);
        }
    }

    /**
     * Reads the ResultCallback stored under "callback" by IntentCallbackSetter and calls
     * deliverResult(null, true) on it. With no intent or no extra, nothing is delivered.
     */
    private final void sendCallbackResult() {
        Intent intent = getIntent();
        ResultCallback resultCallback;
        if (intent != null) {
            resultCallback = (ResultCallback) intent.getParcelableExtra("callback");
        } else {
            resultCallback = null;
        }
        if (!(resultCallback instanceof ResultCallback)) {
            resultCallback = null;
        }
        if (resultCallback != null) {
            resultCallback.deliverResult(null, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity window that owns it.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * Static entry point; the two getters expose the accepted request types to callers.
     */
    public static final class Companion {

        public final int getRequestTypeOne() {
            return DialogPresenterActivity.REQUEST_TYPE_ONE;
        }

        public final int getRequestTypeTwo() {
            return DialogPresenterActivity.REQUEST_TYPE_TWO;
        }

        /**
         * Example: start(context, 1001, cb) builds an intent whose action is "1001", which
         * handleRouteAction maps to showRecordAudioFailedDialog.
         */
        public final void start(Context context, int requestType, ResultCallback callback) {
            Intrinsics.checkNotNullParameter(context, "context");
            Function1<Intent, Unit> configurator = new IntentCallbackSetter(requestType, callback);
            Intent intent = new Intent(context, DialogPresenterActivity.class);
            configurator.invoke(intent);
            // Outside an activity, launch through a PendingIntent and fall back to a direct start if that fails.
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The one-shot flag passes through ActivityUtil.withTranslucentFlag, and request
                // code 0 is used whatever the type.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, ActivityUtil.withTranslucentFlag(PendingIntent.FLAG_ONE_SHOT));
                try {
                    pendingIntent.send();
                    return;
                } catch (Exception e) {
                    Logger.logException("ActivityUtil", e, "pending start activity failed");
                }
            }

            // Failures are only logged, so the caller gets no signal that the screen did not open.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.logException("ActivityUtil", e, "start activity failed");
            }
        }

        private Companion() {
            super();
        }

        /**
         * Constructor used for the static Companion field; the marker argument is not used.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
