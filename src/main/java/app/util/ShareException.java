/*
 * Checked exception that only wraps another throwable as its cause.
 */
package app.util;

public final class ShareException extends Exception {

    public ShareException(final Throwable cause) {
        super(cause);
    }
}
