/*
 * Configures the ad feature for the kit. It adds no extensions and two proxies, each binding a
 * service interface to an implementation. Both implementations are built on the application
 * context, so the long-lived services don't hold on to an activity passed in as the context.
 */
package features;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ads.AdLoaderService;
import app.ads.AdLoaderServiceImpl;
import app.ads.ConsentService;
import app.ads.UmpConsentManager;
import core.ModuleListener;
import kitcore.ExtensionSpec;
import syvavex.KitConfig;

/**
 * The components of the ad feature: ad loading and the consent flow, both on the application
 * context.
 */
public final class FeatureOptions implements KitConfig {

    @Override
    public ExtensionSpec createExtension(List<? extends Class<? extends ModuleListener>> point, Class<? extends ModuleListener> extension,
                                         Class<? extends LifecycleOwner> detach) {
        // Delegates spec creation to KitConfig.ExtensionFactory, passing this config as the owner.
        return KitConfig.ExtensionFactory.newExtension(this, point, extension, detach);
    }

    @Override
    public List<ExtensionSpec> getExtensions(Context context) {
        // The feature hooks no extension points.
        return Collections.emptyList();
    }

    @Override
    public List<ConfigItem> getProxies(Context context) {
        Context appContext = context.getApplicationContext();
        // Binds AdLoaderService and ConsentService, in that order, to their implementations.
        return Arrays.asList(
                KitConfig.ExtensionFactory.toProxyItem(this, AdLoaderService.class, new AdLoaderServiceImpl(appContext)),
                KitConfig.ExtensionFactory.toProxyItem(this, ConsentService.class, new UmpConsentManager(appContext)));
    }
}
