/*
 * Performs one-time startup wiring. It collects the KitConfig objects passed in plus one named in
 * the manifest metadata. It registers each config's proxies with ProxyRegistry and each extension
 * in a DefaultExtensionManager, which is then installed into ServiceLocator. After the first call
 * the static flag makes later calls do nothing, even if that first call found no configs. Failures
 * on single proxy items are logged and skipped, but extension registration has no such guard.
 */
package syvavex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.util.CollectionUtil;
import app.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.bravolia.module.kernel.extension.DefaultExtensionManager;

import kitcore.ExtensionSpec;
import core.ModuleListener;
import app.service.ServiceLocator;

import ui.annotation.ProxyRegistry;

public class KitInitializer {
    /**
     * Set before any work is done, so a failure partway through is not retried by a later call.
     */
    public static boolean initialized;

    /**
     * Reads the "cckit_manifest" meta-data value as a class name and creates it through its no-arg
     * constructor. Any failure, such as a missing class or a class that is not a KitConfig, is
     * swallowed and returns null.
     */
    public static KitConfig readManifestInitializer(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey("cckit_manifest")) {
                String configClass = info.metaData.getString("cckit_manifest");
                return (KitConfig) Class.forName(configClass).newInstance();
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public static synchronized void initialize(Context context, KitConfig... configs) {
        if (initialized) {
            return;
        }
        initialized = true;
        List<KitConfig> kitConfigList = new ArrayList<>();
        if (configs != null) {
            Collections.addAll(kitConfigList, configs);
        }
        // The manifest config is appended after the explicit ones, so it is processed last.
        KitConfig manifestConfig = readManifestInitializer(context);
        if (manifestConfig != null) {
            kitConfigList.add(manifestConfig);
        }

        // With no configs at all, ServiceLocator.install is never called.
        if (!kitConfigList.isEmpty()) {
            DefaultExtensionManager builder = new DefaultExtensionManager();
            for (KitConfig config : kitConfigList) {
                List<KitConfig.ConfigItem> proxyItems = config.getProxies(context);
                if (!CollectionUtil.isEmpty(proxyItems)) {
                    for (KitConfig.ConfigItem item : proxyItems) {
                        try {
                            // ConfigItem types other than these two are ignored without a log
                            // message.
                            if (item instanceof KitConfig.ProxyBinding) {
                                KitConfig.ProxyBinding binding = (KitConfig.ProxyBinding) item;
                                ProxyRegistry.bind(binding.proxyClass, binding.implObject);
                            } else if (item instanceof KitConfig.ProxyRegistration) {
                                KitConfig.ProxyRegistration binding = (KitConfig.ProxyRegistration) item;
                                ProxyRegistry.register(binding.proxiableClass, binding.implementation);
                            }
                        } catch (Throwable e) {
                            Logger.log("setupProxy item exception!");
                        }
                    }
                }
                List<ExtensionSpec> extensions = config.getExtensions(context);
                if (!CollectionUtil.isEmpty(extensions)) {
                    for (ExtensionSpec extension : extensions) {
                        List<? extends Class<? extends ModuleListener>> points = extension.getPoints();
                        // Specs with no points are never registered.
                        if (!CollectionUtil.isEmpty(points)) {
                            for (Class<? extends ModuleListener> point : points) {
                                // A spec listing points A and B is registered twice, once under
                                // A.getName() and once under B.getName(), with the same extension
                                // and detach class.
                                builder.registerExtension(point.getName(), extension.getExtension(), extension.getDetachClass());
                            }
                        }
                    }
                }
            }
            // Installed once, after every config has contributed its extensions.
            ServiceLocator.install(builder);
        }
    }

}
