/*
 * Lets the Logger library print a line only while the live config's debug flag is on, leaving
 * formatting to the strategy given to the parent adapter. AppInfoManager's config must be assigned
 * before the first log call, because reading an unassigned lateinit property throws.
 */
package app.core;

import app.info.AppInfoManager;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;

// Log adapter whose output is switched on or off by the app config.
public final class ConfigLogAdapter extends AndroidLogAdapter {

    public ConfigLogAdapter(FormatStrategy formatStrategy) {
        super(formatStrategy);
    }

    /**
     * Ignores code and msg and rereads the debug flag on every call, so config changes apply.
     */
    @Override
    public boolean isLoggable(int code, String msg) {
        return AppInfoManager.Companion.getInstance().getConfig().isDebug();
    }
}
