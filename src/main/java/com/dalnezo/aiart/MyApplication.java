/*
 * Supplies the three configuration objects that the CoreApplication base class asks for. Each one
 * is built from texts looked up by numeric key through Strings. onCreate brings Strings up before
 * handing control to the base class.
 */
package com.dalnezo.aiart;

import com.dalnezo.aiart.activity.SplashActivity;

import app.core.CoreApplication;
import app.info.AppInfoManager;
import app.strings.Strings;

public class MyApplication extends CoreApplication {
    @Override
    public AppInfoManager.Config getConfig() {
        // Arguments are matched by position, so these keys must follow the Config constructor's
        // parameter order; inserting or moving one shifts every later value. The first value comes
        // from an Android string resource instead of Strings, and SplashActivity is passed as a
        // class object.
        return new AppInfoManager.Config(
                getString(R.string.qwfrgelqqps),
                Strings.getText(30010),
                Strings.getText(30011),
                Strings.getText(30012),
                Strings.getText(30013),
                SplashActivity.class,
                Strings.getText(30014),
                Strings.getText(30015),
                Strings.getDefaultText(),
                Strings.getText(30017),
                Strings.getText(30016),
                Strings.getText(30019),
                Strings.getText(30021),
                Strings.getText(30026),
                Strings.getText(30027),
                Strings.getText(30028),
                Strings.getText(30029),
                Strings.getText(30030),
                0L,
                0L,
                Strings.getText(30031),
                Strings.getText(30032),
                Strings.getText(30033),
                Strings.getText(30034),
                Strings.getText(30000),
                false
        );
    }

    @Override
    public AppInfoManager.StrategyConfig getSettings() {
        // The keys are passed as 30023 then 30022, not in ascending order; since arguments are
        // positional, keep this order when editing.
        return new AppInfoManager.StrategyConfig(Strings.getText(30023), Strings.getText(30022));
    }

    @Override
    public AppInfoManager.StringConfig getOptions() {
        return new AppInfoManager.StringConfig(
                Strings.getText(30001),
                Strings.getText(30002),
                Strings.getText(30003),
                Strings.getText(30004),
                Strings.getText(30005),
                Strings.getText(30006),
                Strings.getText(30007),
                Strings.getText(30008),
                Strings.getText(30009)
        );
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate so that Strings is initialised ahead of anything the base
        // class does during startup, including calls to the getters above.
        Strings.init(this);
        super.onCreate();
    }
}
