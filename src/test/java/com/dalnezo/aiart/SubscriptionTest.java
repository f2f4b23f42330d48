/*
 * Checks the subscription screen and how BillingManager turns billing callbacks into the saved
 * purchase that paid() reads. The tests call onPurchasesUpdated and onQueryPurchasesResponse
 * directly with hand-built Purchase objects, the way Play would call them, and give SkuDetails
 * through setSkuDetails. A purchase made while a generate waits behind the subscription screen
 * closes it and resumes the generate, except when PurchaseVerifier holds strategy 1.
 */
package com.dalnezo.aiart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dalnezo.aiart.activity.MainActivity;
import com.dalnezo.aiart.activity.ResultActivity;
import com.dalnezo.aiart.fragment.CreateFragment;
import com.dalnezo.aiart.pay.LandingActivity0;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.billing.BillingManager;
import app.billing.PurchaseVerifier;
import host.AppHost;

/** The subscription flow and BillingManager's handling of purchases. */
public class SubscriptionTest extends AppTest {

    static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

    static List<SkuDetails> product() throws Exception {
        // SkuDetails parses this JSON, which is why the helper throws; the productId matches the
        // SKU the strategy config gives.
        return Collections.singletonList(new SkuDetails("{\"productId\":\"com.dalnezo.aiart.premium\",\"type\":\"subs\","
                + "\"price\":\"$1.99\",\"price_amount_micros\":1990000,\"price_currency_code\":\"USD\",\"title\":\"t\",\"description\":\"d\"}"));
    }

    static List<Purchase> purchase(String packageName, int state) throws Exception {
        // Only packageName and purchaseState vary, so the tests can check the ownership filter and
        // the pending case with one builder.
        return Collections.singletonList(new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"" + packageName + "\","
                + "\"productId\":\"com.dalnezo.aiart.premium\",\"purchaseTime\":1234,\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature"));
    }

    static boolean paid() {
        return BillingManager.Companion.getInstance().hasSavedPurchase(RuntimeEnvironment.getApplication());
    }

    @Test
    public void subscriptionScreenBuysThroughBillingAndStaysWhenUnpaid() throws Exception {
        MainActivity main = launch();
        // Drops the first-run guide intent so the next intent read is the landing screen's.
        shadowOf(main).getNextStartedActivity();
        BillingManager.Companion.getInstance().setSkuDetails(product());
        CreateFragment create = (CreateFragment) main.viewModel.getFragments().get(1);
        create.root.findViewById(R.id.cggxramrlm).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LandingActivity0.class.getName(), next.getComponent().getClassName());

        LandingActivity0 landing = open(LandingActivity0.class, next);
        landing.findViewById(R.id.landing_buy).performClick();
        idle(300); // Play's answer: billing is not available here
        // A failed buy leaves the screen open and records nothing.
        assertFalse(landing.isFinishing());
        assertFalse(paid());

        landing.findViewById(R.id.landing_first_link).performClick();
        Intent link = shadowOf(landing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The footer links open ACTION_VIEW intents for string ids 62, 30019 and 61.
        assertEquals(Uri.parse("62"), link.getData());
        landing.findViewById(R.id.landing_second_link).performClick();
        assertEquals(Uri.parse("30019"), shadowOf(landing).getNextStartedActivity().getData());
        landing.findViewById(R.id.landing_third_link).performClick();
        assertEquals(Uri.parse("61"), shadowOf(landing).getNextStartedActivity().getData());
        landing.findViewById(R.id.landing_close).performClick();
        assertTrue(landing.isFinishing());
    }

    @Test
    public void aPurchaseClosesTheScreenAndTheWaitingGenerateGoesOn() throws Exception {
        MainActivity main = launch();
        shadowOf(main).getNextStartedActivity();
        BillingManager.Companion.getInstance().setSkuDetails(product());
        CreateFragment create = (CreateFragment) main.viewModel.getFragments().get(1);
        create.mInput.setText("a lighthouse");
        // No pay() here, so the start button opens the landing screen and the generate waits
        // behind it.
        create.mBtnStart.performClick();
        LandingActivity0 landing = open(LandingActivity0.class, shadowOf(main).getNextStartedActivity());

        // Reports a completed purchase of this app's package, as the billing client would after a
        // buy.
        BillingManager.Companion.getInstance().onPurchasesUpdated(OK, purchase("com.dalnezo.aiart", 0));
        idle(100);
        assertTrue(paid());
        assertTrue(landing.isFinishing());
        // The waiting generate resumes by itself and main opens the result screen.
        assertEquals(ResultActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
    }

    @Test
    public void withStrategyOneAPurchaseDoesNotStartTheWaitingGenerate() throws Exception {
        MainActivity main = launch();
        shadowOf(main).getNextStartedActivity();
        // Strategy 1 is forced on the shared verifier; finally puts back 0 so tests that read the
        // singleton later start from the usual value even when an assertion here fails.
        PurchaseVerifier.Companion.getInstance().cachedValue = 1;
        try {
            CreateFragment create = (CreateFragment) main.viewModel.getFragments().get(1);
            create.mInput.setText("a harbour");
            create.mBtnStart.performClick();
            BillingManager.Companion.getInstance().onPurchasesUpdated(OK, purchase("com.dalnezo.aiart", 0));
            idle(1000);
            assertTrue(paid());
            assertFalse(AppHost.server.log().stream().anyMatch(l -> l.contains("a harbour")));
            // Only the guide intent was popped earlier, so null means the click started nothing at
            // all, neither the landing screen nor the result screen.
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            PurchaseVerifier.Companion.getInstance().cachedValue = 0;
        }
    }

    @Test
    public void ownedPurchasesAreRestoredAfterSetUpAndOnlyThisAppsCount() throws Exception {
        // pay() saves a purchase before launch, so the restore below has something to clear.
        pay();
        launch(); // set-up, then the owned purchases: none on this machine
        idle(200);
        // The owned-purchases reply with none replaced the saved purchase.
        assertFalse(paid());

        BillingManager billing = BillingManager.Companion.getInstance();
        billing.onQueryPurchasesResponse(BillingClient.SkuType.SUBS, OK, purchase("com.dalnezo.aiart", 0));
        assertTrue(paid());
        // A purchase of another package clears the state rather than adding to it, so each query
        // reply sets it afresh.
        billing.onQueryPurchasesResponse(BillingClient.SkuType.SUBS, OK, purchase("other.app", 0));
        assertFalse(paid());
    }

    @Test
    public void pendingOrFailedPurchasesRecordNothing() throws Exception {
        launch();
        BillingManager billing = BillingManager.Companion.getInstance();
        billing.onPurchasesUpdated(OK, purchase("com.dalnezo.aiart", 4)); // pending
        assertFalse(paid());
        // A cancelled result with a null list must be taken without error and leave nothing saved.
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null);
        assertFalse(paid());
    }
}
