/*
 * Tagged logging at debug, verbose, info and error levels, where error also carries a throwable.
 */
package app.logging;

public interface Logger {

    void debug(String tag, String message);

    void error(String tag, String message, Throwable throwable);

    void verbose(String tag, String message);

    void info(String tag, String message);
}
