package app.util;

/**
 * Thrown in place of an OutOfMemoryError when a bitmap or media buffer can't be allocated.
 */
public class NoMemoryException extends RuntimeException {
    public NoMemoryException(String message) {
        super(message);
    }
}
