/*
 * Checks that the strategy request retries and then times out, that LogUtil writes only under a
 * debug config, that EventTracker reaches the event logger library, and that AppInfoLogger dumps
 * only when its marker file exists. Each test calls launch() first so the singletons hold the
 * start-up config; results are read from the server's request log, ShadowLog and the verifier's
 * own fields.
 */
package com.dalnezo.aiart;

import static org.junit.Assert.*;

import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.billing.PurchaseVerifier;
import app.info.AppInfoManager;
import app.network.AppInfo;
import app.tracking.core.AppInfoLogger;
import app.tracking.core.AttributionTracker;
import app.tracking.core.EventTracker;
import app.tracking.core.LogUtil;
import host.AppHost;

/** The strategy check's retries, logging and event tracking. */
public class TrackingTest extends AppTest {

    @Test
    public void strategyCheckRetriesFiveTimesThenGivesUpAndTimesOut() throws Exception {
        AttributionTracker.Companion.getInstance().sent = true; // no start-up check beside this one
        launch();
        AppInfo.setAppKey("http://127.0.0.1:18763/api/v1x"); // a path the server does not serve
        PurchaseVerifier verifier = new PurchaseVerifier(); // apart from earlier start-ups' checks
        verifier.verify("{}");
        // Waits 10.5 s with Thread.sleep rather than idle, so the main looper is not driven during
        // the wait.
        Thread.sleep(10500);
        // Exactly five requests reach the unserved path before verify gives up with found false
        // and timedOut true.
        assertEquals(5, AppHost.server.log().stream().filter(l -> l.contains("/api/v1x")).count());
        assertFalse(verifier.found);
        assertTrue(verifier.timedOut);
    }

    private static long logged(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    @Test
    public void loggerWritesOnlyWhenTheConfigSaysDebug() throws Exception {
        launch();
        AppInfoManager manager = AppInfoManager.Companion.getInstance();
        String appTag = manager.getConfig().getTag(); // the Logger adapter was built with it
        String tag = appTag + "-" + manager.getConfig().getLogTag();
        LogUtil.Companion.logMessage("quiet");
        // The start-up config is not debug, so nothing is written.
        assertEquals(0, logged(tag));

        // The final true makes this config debug; the entry then appears under the start-up tag
        // joined to l, the new log tag, because the adapter keeps the tag it was built with.
        AppInfoManager.Config debug = new AppInfoManager.Config("t", "l", "c", "k", "v", MainActivityHolder.class, "ch", "sc",
                "a", "af", "p", "d", "h", "/p", "/e", "ua", "r", "1", 0L, 0L, "1", "pu", "tu", "su", "ak", true);
        manager.setConfig(debug);
        LogUtil.Companion.logMessage("loud");
        assertTrue(ShadowLog.getLogsForTag(appTag + "-l").stream().anyMatch(entry -> entry.msg.contains("loud")));
    }

    /** Any class does for the launcher slot of the config. */
    static class MainActivityHolder {
    }

    @Test
    public void eventsAndPurchaseLoggingRunThroughTheirLibraries() throws Exception {
        launch();
        EventTracker tracker = EventTracker.Companion.getInstance();
        tracker.logEvent("event_a");
        tracker.logPurchase();
        // The event logger library writes under the EventLogger tag, so these lines prove both
        // calls passed through it.
        assertTrue(ShadowLog.getLogsForTag("EventLogger").stream().anyMatch(entry -> entry.msg.startsWith("event event_a")));
        // Only the start of the line is checked: the amount logPurchase passes prints beginning
        // with 1.
        assertTrue(ShadowLog.getLogsForTag("EventLogger").stream().anyMatch(entry -> entry.msg.startsWith("purchase 1")));
    }

    @Test
    public void appInfoDumpIsWrittenOnlyWithItsMarkerFile() throws Exception {
        launch();
        String logTag = AppInfoManager.Companion.getInstance().getConfig().getLogTag();
        long before = logged(logTag);
        AppInfoLogger.Companion.logAppInfo(RuntimeEnvironment.getApplication());
        // Without the marker file the dump writes nothing.
        assertEquals(before, logged(logTag));

        // The marker's name comes from string id 73 under external storage; its parent directories
        // are made first so createNewFile can succeed.
        File marker = new File(Environment.getExternalStorageDirectory(), AppInfoManager.Companion.getInstance().getLocalizedString(73));
        marker.getParentFile().mkdirs();
        assertTrue(marker.createNewFile());
        AppInfoLogger.Companion.logAppInfo(RuntimeEnvironment.getApplication());
        // With the marker present the dump writes more than ten entries.
        assertTrue(logged(logTag) > before + 10);
    }
}
