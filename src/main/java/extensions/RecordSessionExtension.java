package extensions;

import app.util.TagUtils;
import eventbus.EventBus;
import screenrecord.RecordListener;
import screenrecord.RecordSessionListener;

/**
 * Tells the screens whether a recording is on: posts the record state on the RecordListener key
 * (0 idle, 1 recording), which MainActivity, RecordsFragment and the bubble observe.
 */
public final class RecordSessionExtension implements RecordSessionListener {
    @Override
    public void onRecordSessionStart() {
        EventBus.get(TagUtils.keyOf(RecordListener.class), Integer.class).post(1);
    }

    @Override
    public void onRecordSessionEnd(boolean z) {
        EventBus.get(TagUtils.keyOf(RecordListener.class), Integer.class).post(0);
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
