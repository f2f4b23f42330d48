/*
 * Hands out a new LogDelegator on every call. logException writes under an empty tag.
 */
package app.logging;

/**
 * LogFactory.
 */
public class LogFactory {

    public static LogDelegator getLogger(final String tag) {
        return new LogDelegator(tag);
    }

    public static void logException(final Exception e, final String message) {
        getLogger("").exception(e, message);
    }
}
