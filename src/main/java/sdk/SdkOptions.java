package sdk;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.util.Collections;
import java.util.List;

import core.ModuleListener;
import kitcore.ExtensionSpec;
import syvavex.KitConfig;

/**
 * The components of the bundled SDKs. Remote config is the only one the app looks up, and it
 * comes from its @ClassRef default, so there is nothing to register.
 */
public final class SdkOptions implements KitConfig {

    @Override
    public ExtensionSpec createExtension(List<? extends Class<? extends ModuleListener>> point, Class<? extends ModuleListener> extension,
                                         Class<? extends LifecycleOwner> detach) {
        return KitConfig.ExtensionFactory.newExtension(this, point, extension, detach);
    }

    @Override
    public List<ExtensionSpec> getExtensions(Context context) {
        return Collections.emptyList();
    }

    @Override
    public List<ConfigItem> getProxies(Context context) {
        return Collections.emptyList();
    }
}
