package screenrecord;

import core.ModuleListener;

/**
 * Session start and end callbacks. onRecordSessionEnd carries a single boolean outcome flag.
 */
public interface RecordSessionListener extends ModuleListener {
    @Override
    void onFinalized();
    @Override
    void onInitialized();
    void onRecordSessionEnd(boolean z);
    void onRecordSessionStart();
}
