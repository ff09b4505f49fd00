package editing;

import android.content.Context;
import android.net.Uri;

import com.melmevan.screenrecorder.ui.save.SaveActivity;

import app.locale.MediaType;
import eventbus.EventBus;
import mediaevent.EventMessage;
import mediaevent.SaveStatus;

/**
 * An editor's save shown on the save screen. The start opens SaveActivity on the event channel
 * "<tag>_msg", with the editor's tag as the reply channel that a "stop" cancels the save on; the
 * progress, the exported file (which the screen copies into the save folder) and a failure follow
 * on the event channel.
 */
abstract class SaveScreenExtension {
    private final Context context;
    private final MediaType type;
    private String eventId;

    SaveScreenExtension(Context context, MediaType type) {
        this.context = context;
        this.type = type;
    }

    public void onSaveStart(String tag) {
        eventId = tag + "_msg";
        post(new EventMessage(SaveStatus.done(), null, type, null, 0));
        SaveActivity.Companion.start(context, eventId, tag);
    }

    public void onSaveProgress(int percent) {
        post(new EventMessage(SaveStatus.done(), null, type, null, percent));
    }

    public void onSaveComplete(Uri uri) {
        post(new EventMessage(SaveStatus.done(), uri, type, null, 100));
    }

    public void onSaveFailed(Throwable error) {
        post(new EventMessage(SaveStatus.failed(), null, type, error, 0));
    }

    public void onInitialized() {
    }

    public void onFinalized() {
    }

    // A failure before any start (a refused permission) has no screen to show it on.
    private void post(EventMessage message) {
        if (eventId != null) {
            EventBus.channel(eventId, EventMessage.class).post(message);
        }
    }
}
