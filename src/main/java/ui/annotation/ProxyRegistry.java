package ui.annotation;

/**
 * Fills ServiceLocator: bind takes a ready instance, register a provider that is asked once, at
 * the first lookup.
 */
public final class ProxyRegistry {

    public interface Provider<T> {
        T get();
    }

    public static <T> void bind(Class<T> componentClass, T implementation) {
        ServiceLocator.INSTANCE.put(componentClass, () -> implementation);
    }

    public static <T> void register(Class<T> componentClass, Provider<T> provider) {
        ServiceLocator.INSTANCE.put(componentClass, provider);
    }
}
