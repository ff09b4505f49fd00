/*
 * Module listener that also receives the system's low-memory and trim-memory notifications.
 */
package app.lifecycle;

import core.ModuleListener;

public interface AppMemoryListener extends ModuleListener {
    @Override
    void onFinalized();

    @Override
    void onInitialized();

    void onLowMemory();

    void onTrimMemory(int level);
}
