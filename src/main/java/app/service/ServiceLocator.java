/*
 * Resolves extensions at call time, not when the proxy is built: every call on a proxy runs
 * extensions() again. Extensions created later are picked up, and an owner-bound one stops being
 * called once its owner is destroyed. All lookup state lives in the installed
 * DefaultExtensionManager and is read under the class lock. Object methods on the proxy are
 * answered by identity and never reach extensions.
 */
package app.service;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.bravolia.module.kernel.extension.DefaultExtensionManager;
import com.bravolia.module.kernel.extension.ExtensionNodeRegistry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.ModuleListener;

/**
 * Extension points: of(point) builds one object of the point's type that forwards each call to
 * every extension registered for it (installed by KitInitializer). Extensions without a detach
 * class are shared by the process; the others live with an owner of that class given through
 * lifecycle(), and are finalized and dropped when it is destroyed. A call's result is the first
 * non-null one.
 */
public final class ServiceLocator {

    /**
     * Used by the static forClass; of() keeps no state of its own.
     */
    public static final ServiceLocator instance = new ServiceLocator();

    /**
     * Replaced by install; both install and extensions() synchronize on the class, so a lookup
     * works with one manager from start to end.
     */
    private static DefaultExtensionManager manager = new DefaultExtensionManager();

    public static synchronized void install(DefaultExtensionManager extensionManager) {
        manager = extensionManager;
    }

    public <T> Builder<T> of(Class<T> point) {
        return new Builder<>(point);
    }

    public static <T> Builder<T> forClass(Class<T> point) {
        return instance.of(point);
    }

    public static final class Builder<T> {
        private final Class<T> point;
        private LifecycleOwner owner;
        private Context context;

        Builder(Class<T> point) {
            this.point = point;
        }

        /**
         * The owner decides which node-bound extensions apply; without one, only process-wide
         * extensions are returned, since isInstance(null) is false.
         */
        public Builder<T> lifecycle(LifecycleOwner owner) {
            this.owner = owner;
            return this;
        }

        public Builder<T> withOwner(LifecycleOwner owner) {
            return lifecycle(owner);
        }

        /**
         * Needed only to construct an extension not yet created, as newExtension returns null
         * without it.
         */
        public Builder<T> context(Context context) {
            this.context = context;
            return this;
        }

        public Builder<T> withContext(Context context) {
            return context(context);
        }

        @SuppressWarnings("unchecked")
        public T get() {
            // Copied when the proxy is built, so later lifecycle() or context() calls on this
            // builder do not change proxies already handed out.
            final LifecycleOwner owner = this.owner;
            final Context context = this.context;
            InvocationHandler handler = (proxy, method, args) -> {
                // equals, hashCode and toString are answered on the proxy itself, so they never go
                // to the extensions.
                if (method.getDeclaringClass() == Object.class) {
                    return objectMethod(proxy, method, args);
                }
                Object result = null;
                for (ModuleListener extension : extensions(point, owner, context)) {
                    Object value;
                    try {
                        // Every extension is called in the order of the point's class list, even
                        // after one has given a non-null value.
                        value = method.invoke(extension, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper so the caller sees the extension's own
                        // exception; the throw ends the loop, so the extensions after it are not
                        // called.
                        throw e.getCause();
                    }
                    if (result == null) {
                        result = value;
                    }
                }
                // With no extensions, or only null results, a primitive return gets its zero so
                // unboxing in the caller does not throw; e.g. a boolean method with nothing
                // registered returns false.
                if (result == null && method.getReturnType().isPrimitive() && method.getReturnType() != void.class) {
                    return defaultValue(method.getReturnType());
                }
                return result;
            };
            // The proxy implements point alone, so point has to be an interface for
            // newProxyInstance to accept it.
            return (T) Proxy.newProxyInstance(point.getClassLoader(), new Class<?>[]{point}, handler);
        }

        public T build() {
            return get();
        }

        public T create() {
            return get();
        }
    }

    /** The extensions registered for point that serve this owner, created on first use. */
    static synchronized List<ModuleListener> extensions(Class<?> point, LifecycleOwner owner, Context context) {
        DefaultExtensionManager manager = ServiceLocator.manager;
        List<ModuleListener> result = new ArrayList<>();
        // Looked up by the point's class name; an unregistered point gives an empty list, so the
        // proxy returns null or zero.
        List<Class<? extends ModuleListener>> classes = manager.pointExtensions.get(point.getName());
        if (classes == null) {
            return result;
        }
        ModuleListener.Factory factory = extensionClass -> newExtension(extensionClass, context);
        for (Class<? extends ModuleListener> extensionClass : classes) {
            Class<? extends LifecycleOwner> nodeType = manager.extensionNodeClasses.get(extensionClass.getName());
            Map<String, ModuleListener> container;
            if (nodeType == null) {
                container = manager.extensionInstances;
            } else if (nodeType.isInstance(owner) && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                container = nodeContainer(manager, owner);
            } else {
                continue;
            }
            ModuleListener extension = manager.getOrCreateExtension(container, extensionClass, factory);
            // Skips a null extension and an instance already added, such as a class listed twice.
            if (extension != null && !result.contains(extension)) {
                result.add(extension);
            }
        }
        return result;
    }

    private static Map<String, ModuleListener> nodeContainer(DefaultExtensionManager manager, LifecycleOwner owner) {
        // The first lookup for an owner creates its map, records the owner in
        // ExtensionNodeRegistry and adds one NodeEventObserver; later lookups reuse the map, so
        // the observer is added once per owner.
        Map<String, ModuleListener> container = manager.nodeExtensions.get(owner);
        if (container == null) {
            container = new HashMap<>();
            manager.nodeExtensions.put(owner, container);
            ExtensionNodeRegistry.nodes.put((long) owner.hashCode(), owner);
            owner.getLifecycle().addObserver(new DefaultExtensionManager.NodeEventObserver(manager.nodeExtensions, owner));
        }
        return container;
    }

    /** Uses a (Context) constructor when there is one and a context was given. */
    private static ModuleListener newExtension(Class<? extends ModuleListener> extensionClass, Context context) {
        // Also null when the class has no public (Context) constructor, since getConstructor finds
        // public ones only.
        if (context == null) {
            return null;
        }
        try {
            return extensionClass.getConstructor(Context.class).newInstance(context);
        } catch (NoSuchMethodException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            // Other reflective failures, such as an abstract class or a constructor that throws,
            // come back unchecked through the proxy call.
            throw new IllegalStateException(e);
        }
    }

    private static Object objectMethod(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                // Identity equality matches the identity hash below, so equal proxies always have
                // equal hashes.
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return "ExtensionProxy@" + Integer.toHexString(System.identityHashCode(proxy));
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == char.class) {
            return '\0';
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        }
        // int falls to (Object) 0, an Integer; byte and short are cast first so the boxed type
        // matches the method's return type and unboxing succeeds.
        return type == byte.class ? (byte) 0 : type == short.class ? (short) 0 : (Object) 0;
    }
}
