/*
 * Sends every message to android.util.Log at debug, info or error level under the tag fixed at
 * construction. exception also passes the throwable, so its stack trace is printed.
 */
package app.logging;

import android.util.Log;

/**
 * Writes to android.util.Log under one tag.
 */
public class LogDelegator {

    public final String tag;

    public LogDelegator(final String tag) {
        this.tag = tag;
    }

    public void debug(final String message) {
        // String.valueOf turns a null message into the text null, so Log always receives a message
        // string.
        Log.d(tag, String.valueOf(message));
    }

    public void info(final String message) {
        Log.i(tag, String.valueOf(message));
    }

    public void error(final String message) {
        Log.e(tag, String.valueOf(message));
    }

    public void exception(final Exception e, final String message) {
        Log.e(tag, String.valueOf(message), e);
    }
}
