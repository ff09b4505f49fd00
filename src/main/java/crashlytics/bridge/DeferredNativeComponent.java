/*
 * Lets callers use a native crash component before it has loaded. The constructor registers
 * onNativeAvailable with the Deferred, and that callback stores the loaded component in the shared
 * atomic delegate. Until the delegate is stored, the query methods d, a and b return false or
 * NO_OP_FILES. Session opens through c are not sent to the delegate. They are queued on the
 * Deferred, so a call made before loading still runs once the component arrives.
 */
package crashlytics.bridge;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.Logger;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;

import java.io.File;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredNativeComponent implements CrashlyticsNativeComponent {
  // Handed out until the native component has been delivered.
  public static final NativeFileProvider NO_OP_FILES = new NoOpFileProvider();
  /**
   * Stays null until onNativeAvailable runs, and is set only there. Each query method reads it
   * once into a local, so a concurrent set cannot change the value between the null check and the
   * call.
   */
  public final AtomicReference<CrashlyticsNativeComponent> delegate = new AtomicReference<>(null);
  public final com.google.firebase.inject.Deferred<CrashlyticsNativeComponent> deferred;

  public DeferredNativeComponent(com.google.firebase.inject.Deferred<CrashlyticsNativeComponent> deferred) {
    this.deferred = deferred;
    // Registered in the constructor so the delegate is filled no matter which method is called
    // first.
    deferred.whenAvailable(provider -> onNativeAvailable(provider));
  }

  /**
   * Runs as the Deferred callback queued by c. It casts whatever the provider yields to
   * CrashlyticsNativeComponent and passes the four session arguments through unchanged.
   */
  public static void openSessionWhenAvailable(String sessionId, String sessionPath, long ts, StaticSessionData data, com.google.firebase.inject.Provider provider) {
    ((CrashlyticsNativeComponent) provider.get()).prepareNativeSession(sessionId, sessionPath, ts, data);
  }

  @Override
  public void c(String sessionId, String sessionPath, long ts, StaticSessionData data) {
    Logger.getLogger().v("Deferring native open session: " + sessionId);
    // Goes through the Deferred rather than the delegate, so the open is never dropped when c is
    // called before the component has loaded.
    this.deferred.whenAvailable(provider -> openSessionWhenAvailable(sessionId, sessionPath, ts, data, provider));
  }

  @Override
  public boolean d(String sessionId) {
    CrashlyticsNativeComponent delegate = this.delegate.get();
    if (delegate != null) {
      return delegate.hasCrashDataForSession(sessionId);
    }
    return false;
  }

  @Override
  public NativeFileProvider a(String sessionId) {
    CrashlyticsNativeComponent delegate = this.delegate.get();
    // Before loading, callers get NO_OP_FILES. Every getter on it returns null, so callers must
    // handle null files.
    return delegate != null ? delegate.getSessionFileProvider(sessionId) : NO_OP_FILES;
  }

  @Override
  public boolean b() {
    CrashlyticsNativeComponent delegate = this.delegate.get();
    // Short-circuits to false while the delegate is still null.
    return delegate != null && delegate.hasCrashDataForCurrentSession();
  }

  public final void onNativeAvailable(com.google.firebase.inject.Provider handle) {
    Logger.getLogger().d("Crashlytics native component now available.");
    // Casts the provided value without checking its type. A provider of any other type fails here
    // with ClassCastException.
    this.delegate.set((CrashlyticsNativeComponent) handle.get());
  }

  public static final class NoOpFileProvider implements NativeFileProvider {
    @Override
    public CrashlyticsReport.ApplicationExitInfo getReportFiles() {
      return null;
    }

    @Override
    public File getSessionFile() {
      return null;
    }

    @Override
    public File getBinaryImagesFile() {
      return null;
    }

    @Override
    public File getMetadataFile() {
      return null;
    }

    @Override
    public File getMinidumpFile() {
      return null;
    }

    @Override
    public File getSignalFile() {
      return null;
    }

    @Override
    public File getCrashDir() {
      return null;
    }
  }
}
