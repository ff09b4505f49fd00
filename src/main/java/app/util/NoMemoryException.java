package app.util;

/**
 * An OutOfMemoryError turned into an exception that a caller can report, e.g. a screenshot too
 * large for the heap.
 */
public final class NoMemoryException extends RuntimeException {

    public NoMemoryException(String message) {
        super(message);
    }
}
