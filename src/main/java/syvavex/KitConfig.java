/*
 * Defines the contract a module implements to add extensions and proxy registrations at startup,
 * with helpers that build those items. getExtensions returns ExtensionSpec entries. Each entry
 * ties listener points to an extension class and an optional detach owner. getProxies returns
 * ConfigItem entries of two shapes: ProxyRegistration, which pairs a class with a provider, and
 * ProxyBinding, which pairs a class with a ready instance. KitInitializer reads both lists once
 * per config.
 */
package syvavex;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import kitcore.ExtensionSpec;
import core.ModuleListener;

import kotlin.jvm.internal.Intrinsics;

import ui.annotation.FeatureComponent;
import ui.annotation.ProxyRegistry;

public interface KitConfig {

    final class ExtensionFactory {
        /**
         * The kit argument is not used; the spec is built straight from the other three values.
         */
        public static ExtensionSpec newExtension(final KitConfig kit, final List<? extends Class<? extends ModuleListener>> point,
                                                 final Class<? extends ModuleListener> extension, final Class<? extends LifecycleOwner> detach) {
            return new ExtensionSpec(point, extension, detach);
        }

        // Default-argument bridge: bit 4 of the mask means detach was left out
        public static ExtensionSpec createExtensionWithDefaults(KitConfig config, List point, Class extension, Class detach, int mask, Object marker) {
            // A non-null marker means the call came through a super call with defaults, which is
            // rejected.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createExtension");
            }
            return config.createExtension(point, extension, (mask & 4) != 0 ? null : detach);
        }

        public static <T extends FeatureComponent> ConfigItem toProxyItem(KitConfig config, final Class<T> proxyClass,
                                                                          T proxyImpl) {
            // The provider returns the same proxyImpl on every call, so this registration behaves
            // like a fixed binding.
            return new KitConfig.ProxyRegistration<>(proxyClass, () -> proxyImpl);
        }
    }

    interface ConfigItem {
    }

    final class ProxyRegistration<T extends FeatureComponent> implements ConfigItem {
        public Class<T> proxiableClass;
        public ProxyRegistry.Provider<T> implementation;

        public ProxyRegistration(final Class<T> proxiableClass, final ProxyRegistry.Provider<T> implObject) {
            Intrinsics.checkNotNullParameter(proxiableClass, "proxiableClass");
            Intrinsics.checkNotNullParameter(implObject, "implObject");
            this.proxiableClass = proxiableClass;
            this.implementation = implObject;
        }
    }

    /**
     * It has public fields and no constructor, so callers fill proxyClass and implObject directly
     * before returning it from getProxies.
     */
    final class ProxyBinding<T extends FeatureComponent> implements ConfigItem {
        public Class<T> proxyClass;
        public T implObject;
    }

    ExtensionSpec createExtension(List<? extends Class<? extends ModuleListener>> point, Class<? extends ModuleListener> extension,
                                  Class<? extends LifecycleOwner> detach);

    /**
     * KitInitializer calls this once per config during initialize and registers each spec under
     * every one of its points.
     */
    List<ExtensionSpec> getExtensions(final Context context);

    List<ConfigItem> getProxies(final Context context);
}
