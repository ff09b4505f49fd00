/*
 * Forwards each Logger call to the matching static app.util.Logger method.
 */
package app.logging;

public class DelegatingLogger implements Logger {
    @Override
    public void debug(String tag, String message) {
        app.util.Logger.debug(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        // The static error method is called with the throwable ahead of the message, unlike this
        // interface's order.
        app.util.Logger.error(tag, throwable, message);
    }

    @Override
    public void verbose(String tag, String message) {
        app.util.Logger.verbose(tag, message);
    }

    @Override
    public void info(String tag, String message) {
        app.util.Logger.info(tag, message);
    }
}
