package crashlytics.bridge;

import crashlytics.bridge.a_2;
import crashlytics.bridge.g_2;

import ii.f0_2;
import ii.g0_2;

import java.io.File;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stands in for the native component until the deferred provider delivers it. Until then every
 * query gets a neutral answer: false, or the no-op file provider.
 */
public final class DeferredNativeComponent implements a_2 {
  // Handed out until the native component has been delivered.
  public static final NativeFileProvider NO_OP_FILES = new NoOpFileProvider();
  /**
   * Null until onNativeAvailable runs. It is read fresh on each call, so calls made after delivery
   * reach the real component.
   */
  public final AtomicReference<a_2> delegate = new AtomicReference<>(null);
  public final yi.a_2<a_2> deferred;

  public DeferredNativeComponent(yi.a_2<a_2> deferred) {
    this.deferred = deferred;
    // Registered in the constructor so that delivery is seen however early it happens.
    deferred.a(provider -> onNativeAvailable(provider));
  }

  public static void openSessionWhenAvailable(String sessionId, String sessionPath, long ts, g0_2 data, yi.b_2 provider) {
    ((a_2) provider.get()).c(sessionId, sessionPath, ts, data);
  }

  @Override
  public void c(String sessionId, String sessionPath, long ts, g0_2 data) {
    g_2.f().i("Deferring native open session: " + sessionId);
    // The open is not sent to the delegate field. It is handed to deferred.a and runs in that
    // callback with the provider, so opens requested before delivery are not lost.
    this.deferred.a(provider -> openSessionWhenAvailable(sessionId, sessionPath, ts, data, provider));
  }

  @Override
  public boolean d(String sessionId) {
    a_2 delegate = this.delegate.get();
    if (delegate != null) {
      return delegate.d(sessionId);
    }
    return false;
  }

  @Override
  public NativeFileProvider a(String sessionId) {
    a_2 delegate = this.delegate.get();
    return delegate != null ? delegate.a(sessionId) : NO_OP_FILES;
  }

  @Override
  public boolean b() {
    a_2 delegate = this.delegate.get();
    // False until the component has been delivered.
    return delegate != null && delegate.b();
  }

  public final void onNativeAvailable(yi.b_2 handle) {
    g_2.f().b("Crashlytics native component now available.");
    this.delegate.set((a_2) handle.get());
  }

  public static final class NoOpFileProvider implements NativeFileProvider {
    @Override
    public f0_2.a_2 getReportFiles() {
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
