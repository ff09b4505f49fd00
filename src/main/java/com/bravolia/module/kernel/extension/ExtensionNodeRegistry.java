package com.bravolia.module.kernel.extension;

import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

/**
 * Owners that hold extension instances, keyed by hash code: an owner is watched for its
 * destruction once, while it is listed.
 */
public final class ExtensionNodeRegistry {
    public static final Map<Long, LifecycleOwner> nodes = new HashMap<>();
}
