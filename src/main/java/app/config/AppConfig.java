/*
 * Holds a process-wide string table and logger in static fields. init loads the table from
 * languagePath and, when it holds entries, replaces the logger with one named by entry 1000 and
 * logs entry 0. getString returns an empty string until init has loaded a table, so earlier calls
 * yield empty text.
 */
package app.config;

import android.content.Context;

import app.logging.LogDelegator;
import app.logging.LogFactory;
import lib.assetstrings.StringTableLoader;
import lib.assetstrings.StringTable;

/**
 * App Config.
 */
public class AppConfig {

    public static StringTable strings;

    public static LogDelegator logger = LogFactory.getLogger("");

    /**
     * getLogger.
     *
     * @return LogDelegator
     */
    public static LogDelegator getLogger() {
        return logger;
    }

    /**
     * getString.
     *
     * @param id resource id
     *
     * @return String
     */
    public static String getString(int id) {
        return strings == null ? "" : strings.get(id);
    }

    /**
     * init.
     *
     * @param context Context
     * @param languagePath String
     */
    public static void init(final Context context, final String languagePath) {

        strings = StringTableLoader.getInstance().load(context, languagePath);

        if (null != strings && !strings.isEmpty()) {
            logger = LogFactory.getLogger(
                    AppConfig.getString(1000));
            logger.info(AppConfig.getString(0));
        }
    }
}
