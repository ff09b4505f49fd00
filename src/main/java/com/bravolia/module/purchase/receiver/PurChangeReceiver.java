/*
 * Carries purchase events between app components over the process-local LocalBroadcastManager.
 * Static senders post intents with one of three action strings, and a registered receiver turns
 * each matching action into a call on its listener. The listener is held weakly, so a receiver
 * whose listener has been collected drops events without notice. Register a receiver before events
 * are sent, and unregister the same instance when done.
 */
package com.bravolia.module.purchase.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

public class PurChangeReceiver extends BroadcastReceiver {
    /**
     * Weak so a registered receiver does not keep its listener alive; get() returns null once the
     * listener is collected.
     */
    public WeakReference<PurChangeListener> listenerRef;

    private static final String ACTION_PUR_UPDATE = "pur_update_action";
    private static final String ACTION_PUR_FAILED = "pur_failed_action";
    private static final String ACTION_PUR_CANCEL = "pur_cancel_action";

    private final static String DATA_PUR_UPDATE = "pur_update_msg";
    private final static String DATA_PUR_FAILED = "pur_failed_msg";

    public PurChangeReceiver(PurChangeListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * register uses this filter, so any action added here also needs a branch in onReceive.
     */
    public static IntentFilter createFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PUR_UPDATE);
        filter.addAction(ACTION_PUR_FAILED);
        filter.addAction(ACTION_PUR_CANCEL);
        return filter;
    }

    /**
     * Sent locally, so only receivers registered in this process through register see it.
     */
    public static void sendFailed(Context context, int code) {
        Intent intent = new Intent(ACTION_PUR_FAILED);
        intent.putExtra(DATA_PUR_FAILED, code);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * On receipt, a missing success extra reads as false.
     */
    public static void sendUpdate(Context context, boolean success) {
        Intent intent = new Intent(ACTION_PUR_UPDATE);
        intent.putExtra(DATA_PUR_UPDATE, success);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void register(Context context, PurChangeReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, createFilter());
    }

    /**
     * Must be given the same instance that was passed to register.
     */
    public static void unregister(Context context, PurChangeReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PurChangeListener listener = listenerRef.get();
        // A collected listener means nobody is left to notify, so the event is dropped.
        if (listener == null) {
            return;
        }
        // A null intent is reported as a failure.
        if (intent == null) {
            listener.onPurFailed();
            return;
        }
        String action = intent.getAction();
        // Actions outside the three known ones fall through and are ignored.
        if (ACTION_PUR_UPDATE.equals(action)) {
            boolean success = intent.getBooleanExtra(DATA_PUR_UPDATE, false);
            listener.onPurUpdate(success);
        } else if (ACTION_PUR_FAILED.equals(action)) {
            listener.onPurFailed();
        } else if (ACTION_PUR_CANCEL.equals(action)) {
            listener.onPurCancel();
        }
    }

    public interface PurChangeListener {

        void onPurUpdate(boolean success);

        void onPurFailed();

        void onPurCancel();
    }
}
