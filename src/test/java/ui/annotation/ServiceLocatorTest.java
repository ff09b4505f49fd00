/*
 * Initialises the kit with a config that registers one proxy, an ImageSaveSettings instance, and
 * no extensions. It then checks that ServiceLocator returns that exact instance, and that the
 * unregistered AppMonitor resolves to a ForegroundMonitor which later lookups share.
 */
package ui.annotation;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import app.editor.tools.ImageSaveSettings;
import app.lifecycle.AppMonitor;
import app.lifecycle.ForegroundMonitor;
import core.ModuleListener;
import kitcore.ExtensionSpec;
import syvavex.KitConfig;
import syvavex.KitInitializer;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {

    @Test
    public void handsOutTheRegisteredImplementationElseTheClassRefDefault() {
        final ImageSaveSettings settings = new app.core.ImageSaveSettings();
        // Clearing the static flag lets initialize run again even if an earlier test already
        // initialised the kit.
        KitInitializer.initialized = false;
        KitInitializer.initialize(RuntimeEnvironment.getApplication(), new KitConfig() {
            @Override
            public ExtensionSpec createExtension(List<? extends Class<? extends ModuleListener>> point,
                                                 Class<? extends ModuleListener> extension, Class<? extends LifecycleOwner> detach) {
                return ExtensionFactory.newExtension(this, point, extension, detach);
            }

            @Override
            public List<ExtensionSpec> getExtensions(Context context) {
                return Collections.emptyList();
            }

            @Override
            public List<ConfigItem> getProxies(Context context) {
                // This is the only registration: ImageSaveSettings maps to the settings object
                // built above.
                return Collections.singletonList(ExtensionFactory.toProxyItem(this, ImageSaveSettings.class, settings));
            }
        });

        assertSame(settings, ServiceLocator.get(ImageSaveSettings.class));
        AppMonitor monitor = ServiceLocator.getService(AppMonitor.class);
        assertTrue(monitor instanceof ForegroundMonitor);
        // The default is created once and kept, so get returns the same object that getService
        // handed out.
        assertSame(monitor, ServiceLocator.get(AppMonitor.class));
    }
}
