/*
 * Keeps registered providers and the instances built from them in two concurrent maps. get reads
 * the instance map without locking, and only takes the lock to build a missing instance. put drops
 * any cached instance, so the next get asks the new provider.
 */
package ui.annotation

import java.util.concurrent.ConcurrentHashMap

/**
 * Hands out one implementation per component class: the one registered through ProxyRegistry,
 * else a single instance of the class named by the component's @ClassRef.
 */
object ServiceLocator {

    private val providers = ConcurrentHashMap<Class<*>, ProxyRegistry.Provider<*>>()
    private val instances = ConcurrentHashMap<Class<*>, Any>()

    fun put(componentClass: Class<*>, provider: ProxyRegistry.Provider<*>) {
        providers[componentClass] = provider
        // Without this removal, an instance cached for the earlier provider would keep being
        // returned.
        instances.remove(componentClass)
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(componentClass: Class<T>): T {
        // This is the fast path: an instance that is already built is returned without locking.
        instances[componentClass]?.let { return it as T }
        synchronized(this) {
            // The map is checked again under the lock, so two threads racing on the same class
            // build it only once.
            instances[componentClass]?.let { return it as T }
            val provider = providers[componentClass]
            val instance: Any = if (provider != null) {
                // The instance comes from the registered provider; a null result is an error
                // rather than a cached value.
                provider.get() ?: throw IllegalStateException("null implementation for " + componentClass.name)
            } else {
                val ref = componentClass.getAnnotation(ClassRef::class.java)
                    ?: throw IllegalStateException("no implementation registered for " + componentClass.name)
                // The @ClassRef class is built through its no-argument constructor, which may be
                // private because access is forced on the next line.
                val constructor = ref.value.java.getDeclaredConstructor()
                constructor.isAccessible = true
                constructor.newInstance()
            }
            // The instance is cached, so its provider or constructor runs once per registration.
            instances[componentClass] = instance
            return instance as T
        }
    }

    @JvmStatic
    fun <T> getService(componentClass: Class<T>): T = get(componentClass)

    operator fun <T> invoke(componentClass: Class<T>): T = get(componentClass)
}
