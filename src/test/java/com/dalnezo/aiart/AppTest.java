/*
 * Base for the app's Robolectric tests. Before each test it clears the singletons a new process
 * would not have and starts the local server through AppHost. Its helpers launch the main screen,
 * advance time, wait for a started activity, read the latest toast and record a purchase.
 */
package com.dalnezo.aiart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalnezo.aiart.activity.MainActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.billing.BillingManager;
import app.session.SessionHolder;
import app.store.PurchaseStore;
import app.tracking.core.AttributionTracker;
import host.AppHost;

/**
 * Starts every test as the app starts: unpaid, from its launcher, with the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetProcess() throws Exception {
        // A new process: the singletons start empty, as on a device.
        PurchaseStore.instance = null;
        // Resetting these singletons together means a session item or result from an earlier test
        // cannot leak into the next one.
        SessionHolder.instance = null;
        // The tracker singleton outlives the reset, so its sent flag is cleared by hand to let
        // attribution be sent again.
        AttributionTracker.Companion.getInstance().sent = false;
        BillingManager billing = BillingManager.Companion.getInstance();
        billing.setSkuDetails(null);
        // The counter is private, so reflection sets it back to zero on the surviving
        // BillingManager instance.
        Field counter = BillingManager.class.getDeclaredField("settingsInitCounter");
        counter.setAccessible(true);
        counter.setInt(billing, 0);
        AppHost.startServer();
    }

    public static MainActivity launch() throws Exception {
        return AppHost.launch();
    }

    public static void idle(long millis) throws InterruptedException {
        AppHost.idle(millis);
    }

    /** Idles until the activity starts another one, for up to 15 s. */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Polls every 50 ms and returns the first started intent. getNextStartedActivity removes
        // that intent from the queue, so a second call sees the next one.
        for (int i = 0; i < 300; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            idle(50);
        }
        return null;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate and resume, so the activity is fully shown when
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A purchase recorded by the test itself: the app has no other way to become paid here. */
    public static void pay() {
        // Stores a purchase time of 1000 for the application, which BillingManager then reads as
        // paid.
        BillingManager.Companion.getInstance().savePurchaseTime(RuntimeEnvironment.getApplication(), 1000L);
    }
}
