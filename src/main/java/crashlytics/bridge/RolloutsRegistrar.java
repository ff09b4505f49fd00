package crashlytics.bridge;

import crashlytics.bridge.e_2;
import crashlytics.bridge.g_2;

import hi.n_2;

import yi.b_2;

public class RolloutsRegistrar {
  public final yi.a_2<mj.a_2> deferred;

  public RolloutsRegistrar(yi.a_2<mj.a_2> deferred) {
    this.deferred = deferred;
  }

  public static void registerWhenAvailable(e_2 listener, b_2 analyticsProvider) {
    mj.a_2 analytics = (mj.a_2) analyticsProvider.get();
    analytics.a("firebase", listener);
    g_2.f().b("Registering RemoteConfig Rollouts subscriber");
  }

  public void registerWith(n_2 subscriber) {
    // A null subscriber is only logged; nothing is registered.
    if (subscriber == null) {
      g_2.f().k("Didn't successfully register with UserMetadata for rollouts listener");
    } else {
      e_2 listener = new e_2(subscriber);
      // The listener is wrapped now and attached under "firebase" inside the deferred.a callback.
      this.deferred.a(provider -> registerWhenAvailable(listener, provider));
    }
  }
}
