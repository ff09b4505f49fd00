/*
 * Checks the kit's extension lookup. A Config declares one shared AppStateListener extension and
 * one bound to the Host lifecycle owner, KitInitializer installs it, and calls on objects from
 * ServiceLocator record into the static calls list. An object obtained with a host's lifecycle
 * reaches both extensions, a plain one reaches the shared extension only, and moving the host to
 * DESTROYED finalizes its extension.
 */
package app.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.lifecycle.AppStateListener;
import core.ModuleListener;
import kitcore.ExtensionSpec;
import syvavex.KitConfig;
import syvavex.KitInitializer;

@RunWith(RobolectricTestRunner.class)
public class ExtensionPointTest {
    /**
     * Shared by every Listener instance and read by the assertions; each entry is a listener's
     * name, with " finalized" appended by onFinalized.
     */
    static final List<String> calls = new ArrayList<>();

    public static class Host implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    public static class Listener implements AppStateListener {
        /**
         * HostListener overrides this, so the log tells the two extensions apart.
         */
        String name() {
            return "shared";
        }

        @Override
        public void onForegroundActivityChange(Activity activity) {
        }

        @Override
        public void onEnterForeground() {
            calls.add(name());
        }

        @Override
        public void onEnterBackground() {
        }

        @Override
        public void onInitialized() {
        }

        @Override
        public void onFinalized() {
            calls.add(name() + " finalized");
        }
    }

    public static class HostListener extends Listener {
        @Override
        String name() {
            return "host";
        }
    }

    static class Config implements KitConfig {
        @Override
        public ExtensionSpec createExtension(List<? extends Class<? extends ModuleListener>> point, Class<? extends ModuleListener> extension,
                                             Class<? extends LifecycleOwner> detach) {
            return ExtensionFactory.newExtension(this, point, extension, detach);
        }

        @Override
        public List<ExtensionSpec> getExtensions(Context context) {
            // The first extension passes null as its lifecycle owner type and goes through the
            // defaults factory. The second names Host, so it is tied to a host's lifecycle.
            return Arrays.asList(
                    ExtensionFactory.createExtensionWithDefaults(this, Collections.singletonList(AppStateListener.class), Listener.class, null, 4, null),
                    createExtension(Collections.singletonList(AppStateListener.class), HostListener.class, Host.class));
        }

        @Override
        public List<ConfigItem> getProxies(Context context) {
            return Collections.emptyList();
        }
    }

    @Test
    public void reachesEveryExtensionAndDropsTheOwnersOnDestroy() {
        KitInitializer.initialized = false;
        KitInitializer.initialize(RuntimeEnvironment.getApplication(), new Config());
        Host host = new Host();
        host.registry.setCurrentState(Lifecycle.State.RESUMED);
        AppStateListener forHost = ServiceLocator.instance.of(AppStateListener.class).lifecycle(host).get();

        forHost.onEnterForeground();
        ServiceLocator.instance.of(AppStateListener.class).get().onEnterForeground();
        // The host-bound call reaches the shared extension and then the host's, while the plain
        // call reaches the shared one alone.
        assertEquals(Arrays.asList("shared", "host", "shared"), calls);

        calls.clear();
        host.registry.setCurrentState(Lifecycle.State.DESTROYED);
        forHost.onEnterForeground();
        // After the host is destroyed, its extension has logged its finalization, and the same
        // call reaches the shared extension only.
        assertEquals(Arrays.asList("host finalized", "shared"), calls);
    }
}
