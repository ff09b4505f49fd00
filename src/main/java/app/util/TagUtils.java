package app.util;

/**
 * One key per class, used as log tag and as event-bus key: every spelling gives the same value,
 * the class's simple name.
 */
public final class TagUtils {

    public static String tagOf(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    public static String keyOf(Class<?> clazz) {
        return tagOf(clazz);
    }

    public static String getKey(Class<?> clazz) {
        return tagOf(clazz);
    }

    public static String getTag(Class<?> clazz) {
        return tagOf(clazz);
    }

    public static String forClass(Class<?> clazz) {
        return tagOf(clazz);
    }

    public static String of(Class<?> clazz) {
        return tagOf(clazz);
    }
}
