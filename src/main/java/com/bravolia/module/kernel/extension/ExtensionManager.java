package com.bravolia.module.kernel.extension;

import androidx.lifecycle.LifecycleOwner;

import core.ModuleListener;

/**
 * Collects extension classes per point name; nodeType, when given, scopes an extension's
 * instances to lifecycle owners of that type.
 */
public interface ExtensionManager {
    void registerExtension(String point, Class<? extends ModuleListener> extension, Class<? extends LifecycleOwner> nodeType);
}
