package app.service;

import android.net.Uri;

/**
 * Reports the heap of the running process. Logger writes to logcat only, so there is no log file
 * to attach.
 */
public final class RuntimeDiagnostics implements DiagnosticsCollector {
    @Override
    public String collectInfo() {
        Runtime runtime = Runtime.getRuntime();
        return "Memory: " + (runtime.totalMemory() - runtime.freeMemory()) / 1048576 + "/" + runtime.maxMemory() / 1048576 + " MB";
    }

    @Override
    public Uri collectLogs() {
        return null;
    }
}
