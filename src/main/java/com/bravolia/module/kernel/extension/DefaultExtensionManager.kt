/*
 * Tracks which extension classes belong to each named point, which node type each extension class
 * was registered with, and the extension instances that are created. registerExtension only fills
 * the class tables. getOrCreateExtension lazily builds an instance and caches it in whatever map
 * it is given, so the same map can hold one instance per class name. NodeEventObserver shares the
 * per-node instance map with the manager. When its node is destroyed, it removes that node's
 * instances, finalizes them and drops the node's registry entry.
 */
package com.bravolia.module.kernel.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.util.Logger
import java.util.HashMap
import java.util.LinkedList
import core.ModuleListener as Extension

class DefaultExtensionManager : ExtensionManager {

    /**
     * Observer bound to one node: it edits the node-to-extensions map it was given, not a copy
     * held by the manager.
     */
    class NodeEventObserver(
        @JvmField val nodeExtensionMap: HashMap<LifecycleOwner, MutableMap<String, Extension>>,
        @JvmField val node: LifecycleOwner
    ) : LifecycleEventObserver {

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // The node's map is removed before any onFinalized call, so the manager no longer
                // finds these instances while they finalize; if the node had no map, only the
                // registry entry is dropped.
                val extensions = nodeExtensionMap.remove(node)
                extensions?.run {
                    values.forEach {
                        it.onFinalized()
                    }
                    clear()
                }
                // drop the node's entry, keyed by its hash code
                ExtensionNodeRegistry.nodes.remove(node.hashCode().toLong())
            }
        }

        /**
         * Equality ignores the shared map and compares only the node, so two observers built for
         * the same node are equal and share a hash code.
         */
        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else if (other == null || this::class.java != other::class.java) {
                false
            } else {
                val that = other as NodeEventObserver
                node == that.node
            }
        }

        override fun hashCode(): Int {
            return node.hashCode()
        }
    }

    @JvmField
    val extensionNodeClasses: HashMap<String, Class<out LifecycleOwner>> = HashMap()

    @JvmField
    val pointExtensions: HashMap<String, MutableList<Class<out Extension>>> = HashMap()

    @JvmField
    val extensionInstances: HashMap<String, Extension> = HashMap()

    @JvmField
    val nodeExtensions: HashMap<LifecycleOwner, MutableMap<String, Extension>> = HashMap()

    /**
     * Looks the instance up by class name and returns null at once for a null container. On a miss
     * it uses the factory's result, or the no-arg constructor when there is no factory or it
     * returns null. onInitialized runs before caching, so if it throws, the error is logged,
     * nothing is cached and null is returned.
     */
    fun getOrCreateExtension(instancesContainer: MutableMap<String, Extension>?, extensionClazz: Class<out Extension>, factory: Extension.Factory?): Extension? {
        if (null == instancesContainer) {
            return null
        }
        var instance = instancesContainer[extensionClazz.name]
        try {
            if (instance == null) {
                val created = if (null == factory) {
                    extensionClazz.newInstance()
                } else {
                    factory.create(extensionClazz) ?: extensionClazz.newInstance()
                }
                created?.onInitialized()
                instance = created
                if (null != created) {
                    instancesContainer[extensionClazz.name] = created
                }
            }
        } catch (e: Throwable) {
            Logger.logError("DefaultExtensionManager", e, "failed to initialize")
        }
        return instance
    }

    /**
     * A point's list keeps registration order and duplicates. The node type is first-wins per
     * extension class name, and a null nodeType leaves any earlier mapping in place.
     */
    override fun registerExtension(point: String, extension: Class<out Extension>, nodeType: Class<out LifecycleOwner>?) {
        pointExtensions.getOrPut(point) {
            LinkedList()
        }.add(extension)
        if (null != nodeType) {
            if (!extensionNodeClasses.contains(extension.name)) {
                extensionNodeClasses[extension.name] = nodeType
            }
        }
    }
}
