/*
 * Abstract Android Application base that sets up the app's SDKs from three configs supplied by
 * subclasses. initSdks first loads those configs into the AppInfoManager singleton. It then reads
 * values back from the manager and the configs to set up logging, resource loading, request info,
 * app config, event reporting, billing and analytics. Last, it starts attribution with this
 * application as the callback, so results arrive through onResult.
 */
package app.core;

import android.app.Application;

import app.billing.BillingManager;
import app.billing.PurchaseVerifier;
import app.info.AppInfoManager;
import app.tracking.core.AppInfoLogger;
import app.tracking.core.AttributionTracker;
import app.tracking.core.EventTracker;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import lib.analytics.core.Tracker;
import lib.event.report.core.EventReporter;
import app.network.AppInfo;
import app.config.AppConfig;
import lib.resource.loader.PandoraLoader;

public abstract class CoreApplication extends Application implements AttributionTracker.Callback {

    /**
     * Called several times during initSdks, so each call should return the same settings.
     */
    public abstract AppInfoManager.StringConfig getOptions();

    public abstract AppInfoManager.StrategyConfig getSettings();

    public abstract AppInfoManager.Config getConfig();

    /**
     * Does not call initSdks, so a subclass has to call it itself.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Order matters: the manager must be initialized and configured before initConfig and the
     * later getters read from it.
     */
    public final void initSdks() {
        AppInfoManager.Companion companion = AppInfoManager.Companion;
        companion.getInstance().initialize(this, getOptions());
        companion.getInstance().setConfig(getConfig());
        companion.getInstance().setStrategyConfig(getSettings());
        AppInfoLogger.Companion.logAppInfo(this);
        // Must follow setConfig, because initConfig reads the log tag from the manager's config.
        initConfig();
        PandoraLoader.initialize(this, getOptions().getGppStringFileName());
        AppInfo.init(this, getOptions().getRequestLibFileName());
        AppInfo.setPackageName(getPackageName());
        AppInfo.setChannel(getConfig().getCipherKey());
        AppInfo.setAppId(getConfig().getEncryptNumberKey());
        AppInfo.setInstallId(getConfig().getEncryptNumberValue());
        AppInfo.setAppKey(companion.getInstance().getRequestUrl());
        AppInfo.setDeviceId(companion.getInstance().getLanguage());
        AppInfo.setBrand(companion.getInstance().getCountry());
        AppInfo.setSdkVersion(getConfig().getChannel());
        AppConfig.init(this, getOptions().getRequestEntityFileName());
        EventReporter.init(
                companion.getInstance().getEventUrl(),
                companion.getInstance().getUid(),
                this,
                getOptions().getEventStringFileName()
        );
        EventTracker.Companion.getInstance().attachContext(this);
        BillingManager.Companion.getInstance().init(this);
        Tracker.getInstance().init(getApplicationContext());
        // Passing this as the callback is what routes attribution results to onResult.
        AttributionTracker.Companion.getInstance().start(this, this);
    }

    public final void initConfig() {
        PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
        // With thread info off and a method count of zero, each log entry holds only the message.
        builder.showThreadInfo(false);
        builder.methodCount(0);
        builder.tag(AppInfoManager.Companion.getInstance().getConfig().getTag());
        // Each call adds another adapter, so calling initConfig again would print every log once
        // more.
        Logger.addLogAdapter(new ConfigLogAdapter(builder.build()));
    }

    @Override
    public void onResult(String key, String value) {
        PurchaseVerifier purchaseVerifier = PurchaseVerifier.Companion.getInstance();
        purchaseVerifier.verify(key);
    }
}
