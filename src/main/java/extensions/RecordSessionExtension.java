package extensions;

import app.util.TagUtils;
import eventbus.EventBus;
import screenrecord.RecordListener;
import screenrecord.RecordSessionListener;

/**
 * Tells the screens that no recording is on once the session ends: posts idle (0) on the
 * RecordListener key, which MainActivity, RecordsFragment and the bubble observe. A session starts
 * for screenshots too, so its start posts nothing; RecordServiceExtension posts the recording.
 */
public final class RecordSessionExtension implements RecordSessionListener {
    @Override
    public void onRecordSessionStart() {
    }

    @Override
    public void onRecordSessionEnd(boolean cancelByUser) {
        EventBus.get(TagUtils.keyOf(RecordListener.class), Integer.class).post(0);
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
