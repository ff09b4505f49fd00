/*
 * Supplies the configuration that KitInitializer.initialize receives from the application's
 * onCreate. getProxies pairs a set of interface classes with the app's own implementations.
 * getExtensions describes extension classes: the listener interfaces each serves and, for some, a
 * LifecycleOwner type such as RecordService or HostActivity. Every entry is built through
 * KitConfig.ExtensionFactory, with this instance passed as the config.
 */
package com.melmevan.screenrecorder;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import config.AppConfig;
import service.AppInfo;
import api.MediaService;
import app.permission.PermissionRequester;

import app.lifecycle.AppStateListener;

import purchase.PublicKeyProvider;

import com.bravolia.module.recorder.RecordService;

import ui.annotation.FeatureComponent;

import app.core.ActivityDelegateFactory;
import app.core.AppConfigService;
import app.core.AppInfoProvider;
import app.core.BackgroundAdPolicy;
import app.core.ImageSaveSettings;
import app.core.MediaServiceImpl;
import app.core.RecordSettings;
import app.core.SettingsStore;

import editing.ImageSaveExtension;
import editing.ToolMoreActionImpl;
import editing.VideoSaveExtension;

import extensions.NotificationExtension;
import extensions.OverlayExtension;
import extensions.RecordHookExtension;
import extensions.RecordServiceExtension;
import extensions.RecordSessionExtension;

import features.FeatureService;

import app.delegate.DelegateHost;
import app.delegate.HostActivity;

import app.image.event.SaveListener;

import java.util.List;

import syvavex.KitConfig;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import kitcore.ExtensionSpec;
import core.ModuleListener;

import provider.DatabaseProvider;
import provider.FeatureServiceImpl;

import screenrecord.CaptureListener;
import screenrecord.NotificationProvider;
import screenrecord.OverlayProvider;
import screenrecord.RecordController;
import screenrecord.RecordListener;
import screenrecord.RecordSessionListener;

import settings.SettingsAccessor;

import app.editor.tools.ToolMoreAction;

import media.events.VideoSaveListener;

public final class ModuleRegistry implements KitConfig {
    @Override
    public ExtensionSpec createExtension(List<? extends Class<? extends ModuleListener>> list, Class<? extends ModuleListener> cls, Class<? extends LifecycleOwner> cls2) {
        return KitConfig.ExtensionFactory.newExtension(this, list, cls, cls2);
    }

    @Override
    public List<KitConfig.ConfigItem> getProxies(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Registers twelve interface/implementation pairs. Several keys share a simple name with
        // their implementation but come from other packages, for example PermissionRequester
        // against app.core.PermissionRequester. MediaServiceImpl receives the caller's context.
        // DatabaseProvider is the application object itself, and getApplication throws while none
        // is set, so this must run after TheApplication.onCreate has called setApplication.
        return CollectionsKt.listOf(register(AppInfo.class, new AppInfoProvider()), register(AppConfig.class, new AppConfigService()), register(PublicKeyProvider.class, new app.core.PublicKeyProvider()), register(PermissionRequester.class, new app.core.PermissionRequester()), register(RecordController.class, new RecordSettings()), register(app.editor.tools.ImageSaveSettings.class, new ImageSaveSettings()), register(SettingsAccessor.class, new SettingsStore()), register(DelegateHost.class, new ActivityDelegateFactory()), register(MediaService.class, new MediaServiceImpl(context)), register(DatabaseProvider.class, TheApplication.Companion.getApplication()), register(FeatureService.class, new FeatureServiceImpl()), register(ToolMoreAction.class, new ToolMoreActionImpl()));
    }

    @Override
    public List<ExtensionSpec> getExtensions(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Nine specs. Entries built with createExtensionWithDefaults pass no owner type, while
        // RecordServiceExtension is tied to RecordService and both save extensions to
        // HostActivity. NotificationExtension is listed twice, once for NotificationProvider and
        // once for RecordListener, so it is described separately for each interface.
        return CollectionsKt.listOf(KitConfig.ExtensionFactory.createExtensionWithDefaults(this, CollectionsKt.listOf(screenrecord.PermissionRequester.class), RecordHookExtension.class, null, 4, null), KitConfig.ExtensionFactory.createExtensionWithDefaults(this, CollectionsKt.listOf(OverlayProvider.class), OverlayExtension.class, null, 4, null), createExtension(CollectionsKt.listOf(RecordListener.class, CaptureListener.class), RecordServiceExtension.class, RecordService.class), createExtension(CollectionsKt.listOf(SaveListener.class), ImageSaveExtension.class, HostActivity.class), createExtension(CollectionsKt.listOf(VideoSaveListener.class), VideoSaveExtension.class, HostActivity.class), KitConfig.ExtensionFactory.createExtensionWithDefaults(this, CollectionsKt.listOf(NotificationProvider.class), NotificationExtension.class, null, 4, null), KitConfig.ExtensionFactory.createExtensionWithDefaults(this, CollectionsKt.listOf(RecordListener.class), NotificationExtension.class, null, 4, null), KitConfig.ExtensionFactory.createExtensionWithDefaults(this, CollectionsKt.listOf(RecordSessionListener.class), RecordSessionExtension.class, null, 4, null), KitConfig.ExtensionFactory.createExtensionWithDefaults(this, CollectionsKt.listOf(AppStateListener.class), BackgroundAdPolicy.class, null, 4, null));
    }

    /**
     * The bound T ties implementation to componentClass at compile time. For example,
     * register(AppInfo.class, x) compiles only when x is an AppInfo, which keeps the class keys
     * and implementations in getProxies consistent.
     */
    public <T extends FeatureComponent> KitConfig.ConfigItem register(Class<T> componentClass, T implementation) {
        return KitConfig.ExtensionFactory.toProxyItem(this, componentClass, implementation);
    }
}
