/*
 * Declares the exit info and the per-session crash files a native crash component exposes. The
 * no-op implementation returns null for all of them.
 */
package crashlytics.bridge;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.File;

public interface NativeFileProvider {
  CrashlyticsReport.ApplicationExitInfo getReportFiles();

  File getBinaryImagesFile();

  File getCrashDir();

  File getMetadataFile();

  File getMinidumpFile();

  File getSessionFile();

  File getSignalFile();
}
