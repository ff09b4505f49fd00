package extensions;

import android.content.Context;
import android.os.Bundle;

import app.permission.PermissionRequester;
import callback.PermissionCallback;
import ui.annotation.ServiceLocator;

/**
 * The recording session's permission requests (the screenrecord.PermissionRequester point that
 * ModuleRegistry registers it for): the microphone and the screen-capture consent, both through
 * the app's PermissionRequester.
 */
public final class RecordHookExtension implements screenrecord.PermissionRequester {
    @Override
    public void requestAudioRecord(Context context, PermissionCallback callback) {
        ServiceLocator.get(PermissionRequester.class).requestPermission(context, "android.permission.RECORD_AUDIO", Bundle.EMPTY, callback);
    }

    @Override
    public void requestMediaProjection(Context context, PermissionCallback callback) {
        ServiceLocator.get(PermissionRequester.class).requestPermission(context, "android.permission.MEDIA_PROJECT", Bundle.EMPTY, callback);
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
