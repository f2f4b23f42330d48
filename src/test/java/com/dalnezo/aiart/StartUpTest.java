/*
 * Follows the app from SplashActivity to MainActivity, then checks the main screen's tabs and back
 * handling, the first-run guide and the settings links. Start-up is observed from outside: the
 * intents the shadows record, the generation server's request log, and the AppInfoManager and
 * PurchaseVerifier singletons that the strategy reply fills. Most tests begin with launch(), which
 * leaves the app on the main screen with its set-up done; the splash tests build SplashActivity
 * themselves after prepareDevice.
 */
package com.dalnezo.aiart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalnezo.aiart.activity.GuideActivity;
import com.dalnezo.aiart.activity.MainActivity;
import com.dalnezo.aiart.activity.SettingActivity;
import com.dalnezo.aiart.activity.SplashActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.billing.PurchaseVerifier;
import app.info.AppInfoManager;
import host.AppHost;

/** Start-up, the main screen, the guide and the settings screen. */
public class StartUpTest extends AppTest {

    @Test
    public void startUpGetsTheStrategyAndOpensTheMainScreenOnTheCreateTab() throws Exception {
        AppHost.prepareDevice();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        assertEquals("20000", ((TextView) splash.findViewById(R.id.yrmppmuxsooo)).getText().toString());
        assertEquals("20071", ((TextView) splash.findViewById(R.id.rtoxmskm)).getText().toString());

        Intent next = awaitStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Polls up to 100 times for the strategy request, the log line starting with type=1, then
        // idles 200 ms more so its reply is applied before the singletons are read.
        for (int i = 0; i < 100 && !AppHost.server.log().stream().anyMatch(l -> l.startsWith("type=1")); i++) idle(50);
        idle(200);
        // This SKU equals the product id the subscription tests give BillingManager.
        assertEquals("com.dalnezo.aiart.premium", AppInfoManager.Companion.getInstance().getStrategyConfig().getSku());
        // 0 is also the value SubscriptionTest puts back after forcing strategy 1.
        assertEquals(0, PurchaseVerifier.Companion.getInstance().getCachedValue());

        MainActivity main = open(MainActivity.class, next);
        assertEquals(1, main.viewPager.getCurrentItem());
        // On a first run the main screen starts the guide at once.
        assertEquals(GuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoReadyEventsOpenTheMainScreenOnce() {
        AppHost.prepareDevice();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both ready channels are named through the string table, ids 99 and 100; posting to each
        // in turn must start the next screen once only, so the second getNextStartedActivity finds
        // the queue empty.
        LiveEventBus.get(AppInfoManager.Companion.getInstance().getLocalizedString(99)).post(false);
        LiveEventBus.get(AppInfoManager.Companion.getInstance().getLocalizedString(100)).post(true);
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void tabsSwitchPagesAndASwipeDoesNot() throws Exception {
        MainActivity main = launch();
        main.tabLayout.getTabAt(0).select();
        assertEquals(0, main.viewPager.getCurrentItem());
        // The selected tab is fully opaque and the other one dimmed.
        assertEquals(1f, main.tabLayout.getTabAt(0).view.getAlpha(), 0f);
        assertTrue(main.tabLayout.getTabAt(1).view.getAlpha() < 1f);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0);
        // The pager refuses even the down event of a gesture, so a swipe can never start; only tab
        // selection changes pages.
        assertFalse(main.viewPager.onTouchEvent(down));
        assertFalse(main.viewPager.onInterceptTouchEvent(down));
        main.tabLayout.getTabAt(1).select();
        assertEquals(1, main.viewPager.getCurrentItem());
    }

    @Test
    public void backOnceShowsAToastTwiceExits() throws Exception {
        MainActivity main = launch();
        // Two presses in a row: the first only warns with a toast, the second finishes.
        main.onBackPressed();
        assertEquals("20004", lastToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theGuideOpensOnTheFirstRunOnly() throws Exception {
        MainActivity first = launch();
        assertEquals(GuideActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // A second launch in the same test drains every intent it queued and none may be the
        // guide, so the first-run mark outlives the first launch.
        MainActivity second = launch();
        for (Intent next; (next = shadowOf(second).getNextStartedActivity()) != null; ) {
            assertNotEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void guideStepsNextNextDoneAndSkip() throws Exception {
        // launch() first, so the app's set-up has run before the guide is built on its own.
        launch();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(18, guide.adapter.getItemCount());
        assertEquals(View.VISIBLE, guide.stepOneLayout.getVisibility());
        // Each step raises one view above the rest and drops the previous one back to elevation 0:
        // the input field, then the list, then the title.
        assertTrue(guide.inputField.getElevation() > 0);
        guide.stepOneLayout.findViewById(R.id.uwxlmfaobjoi).performClick();
        assertEquals(View.GONE, guide.stepOneLayout.getVisibility());
        assertEquals(View.VISIBLE, guide.stepTwoLayout.getVisibility());
        assertEquals(0f, guide.inputField.getElevation(), 0f);
        assertTrue(guide.recyclerView.getElevation() > 0);
        guide.stepTwoLayout.findViewById(R.id.gastrwmr).performClick();
        assertEquals(View.VISIBLE, guide.stepThreeLayout.getVisibility());
        assertEquals(0f, guide.recyclerView.getElevation(), 0f);
        assertTrue(guide.titleText.getElevation() > 0);
        guide.stepThreeLayout.findViewById(R.id.bidwxyvadbqsb).performClick();
        assertTrue(guide.isFinishing());

        GuideActivity skipped = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Skip finishes from the first step without walking through the others.
        skipped.findViewById(R.id.migoepekhv).performClick();
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void settingsOpenTheRateAndPrivacyLinks() throws Exception {
        launch();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ehmgbdok).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate link opens string id 30019, the same one the landing screen's second link
        // opens.
        assertEquals(Uri.parse("30019"), rate.getData());
        settings.findViewById(R.id.byvbqj).performClick();
        assertEquals(Uri.parse("30020"), shadowOf(settings).getNextStartedActivity().getData());
        settings.findViewById(R.id.ffbnhsnebwbd).performClick();
        assertTrue(settings.isFinishing());
    }
}
