package app.core;

import app.info.AppInfoManager;
import f.i.a.a_2;
import f.i.a.b;

// Log adapter whose output is switched on or off by the app config.
public final class ConfigCallback extends a_2 {

    public ConfigCallback(b configure) {
        super(configure);
    }

    /**
     * Ignores code and msg and rereads the debug flag on every call, so config changes apply.
     */
    @Override
    public boolean b(int code, String msg) {
        return AppInfoManager.Companion.getInstance().getConfig().isDebug();
    }
}
