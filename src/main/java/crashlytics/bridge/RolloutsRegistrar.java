/*
 * Subscribes a Crashlytics remote-config listener, wrapped around UserMetadata, to Remote Config
 * rollout updates. Registration is deferred until the Remote Config interop component becomes
 * available.
 */
package crashlytics.bridge;

import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.Logger;

import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import com.google.firebase.inject.Provider;

public class RolloutsRegistrar {
  public final com.google.firebase.inject.Deferred<com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop> deferred;

  public RolloutsRegistrar(com.google.firebase.inject.Deferred<com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop> deferred) {
    this.deferred = deferred;
  }

  /**
   * Despite its parameter name, the provider must yield the Remote Config interop. The listener is
   * registered under the "firebase" namespace.
   */
  public static void registerWhenAvailable(CrashlyticsRemoteConfigListener listener, Provider analyticsProvider) {
    com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop analytics = (com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop) analyticsProvider.get();
    analytics.registerRolloutsStateSubscriber("firebase", listener);
    Logger.getLogger().d("Registering RemoteConfig Rollouts subscriber");
  }

  public void registerWith(UserMetadata subscriber) {
    // A null subscriber only logs a warning and registers nothing, so no rollout updates will
    // reach UserMetadata.
    if (subscriber == null) {
      Logger.getLogger().w("Didn't successfully register with UserMetadata for rollouts listener");
    } else {
      CrashlyticsRemoteConfigListener listener = new CrashlyticsRemoteConfigListener(subscriber);
      // The listener is built immediately, but registering it waits for the Deferred, so it is not
      // lost if Remote Config loads later.
      this.deferred.whenAvailable(provider -> registerWhenAvailable(listener, provider));
    }
  }
}
