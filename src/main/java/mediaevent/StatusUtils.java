package mediaevent;

/**
 * Compares save statuses; a null status matches only null.
 */
public final class StatusUtils {

    private StatusUtils() {
    }

    public static boolean isSame(SaveStatus status, SaveStatus other) {
        return status == other;
    }
}
