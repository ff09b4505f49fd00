/*
 * Supplies the Notification from getStickNotification for a Context, plus module initialized and
 * finalized callbacks.
 */
package screenrecord;

import android.app.Notification;
import android.content.Context;

import core.ModuleListener;

public interface NotificationProvider extends ModuleListener {
    Notification getStickNotification(Context context);

    @Override
    void onFinalized();

    @Override
    void onInitialized();
}
