package service;

import ui.annotation.ClassRef;
import ui.annotation.FeatureComponent;

/**
 * Server-side settings read through ConfigUtil; a key the config lacks falls back to the
 * caller's default. The default implementation is LocalRemoteConfig (stubs/).
 */
@ClassRef(LocalRemoteConfig.class)
public interface RemoteConfig extends FeatureComponent {
    void fetchConfig(boolean testMode, boolean activate, Runnable onFetched);

    boolean containsKey(String key);

    boolean getBoolean(String key);

    long getLong(String key);

    String getString(String key);
}
