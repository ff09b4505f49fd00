package extensions;

import screenrecord.RecordHook;

/**
 * The app's RecordHook: the app adds nothing around a recording beyond the other extensions.
 */
public final class RecordHookExtension implements RecordHook {
    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
