package crashlytics.bridge;

import ii.f0_2;

import java.io.File;

/**
 * Any getter may return null; the no-op provider returns null from every one.
 */
public interface NativeFileProvider {
  f0_2.a_2 getReportFiles();

  File getBinaryImagesFile();

  File getCrashDir();

  File getMetadataFile();

  File getMinidumpFile();

  File getSessionFile();

  File getSignalFile();
}
