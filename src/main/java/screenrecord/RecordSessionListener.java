package screenrecord;

import core.ModuleListener;

/**
 * Session start and end callbacks. onRecordSessionEnd tells whether the user cancelled the session.
 */
public interface RecordSessionListener extends ModuleListener {
    @Override
    void onFinalized();
    @Override
    void onInitialized();
    void onRecordSessionEnd(boolean cancelByUser);
    void onRecordSessionStart();
}
