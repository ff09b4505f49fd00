package app.service;

import android.net.Uri;

import ui.annotation.ClassRef;

/**
 * Extra lines and an optional log attachment for the feedback mail.
 */
@ClassRef(RuntimeDiagnostics.class)
public interface DiagnosticsCollector {
    String collectInfo();

    /** A share uri of the collected logs, or null when there are none. */
    Uri collectLogs();
}
