package service;

/*
 * Stand-in for the remote-config service (a server the app fetches settings from): there is no
 * server here, so the config holds no keys and every read answers the caller's default.
 */
public final class LocalRemoteConfig implements RemoteConfig {

    @Override
    public void fetchConfig(boolean testMode, boolean activate, Runnable onFetched) {
        if (onFetched != null) {
            onFetched.run();
        }
    }

    @Override
    public boolean containsKey(String key) {
        return false;
    }

    @Override
    public boolean getBoolean(String key) {
        return false;
    }

    @Override
    public long getLong(String key) {
        return 0L;
    }

    @Override
    public String getString(String key) {
        return null;
    }
}
