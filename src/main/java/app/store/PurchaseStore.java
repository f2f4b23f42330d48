/*
 * Builds one Play billing client per process and forwards every client answer to the registered
 * listeners in registration order. The path runs as follows: attachContext builds and later
 * connects the client. Each set-up restores subscription purchases. A listener then passes
 * purchase lists back through savePurchases, which acknowledges them. saveSkus requests product
 * details, and startPurchaseFlow opens the purchase sheet, whose outcome arrives through the
 * purchases-updated listener. client is null until attachContext runs, so every other client call
 * must come after it.
 */
package app.store;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owns the Play billing client: connects it, keeps the SKUs and purchases of each type, and hands
 * every answer to the listeners.
 */
public class PurchaseStore {
    /**
     * Public and static so the test base can set it to null and get a fresh store for each test.
     */
    public static PurchaseStore instance;

    /**
     * Callbacks iterate this plain list, so adding a listener from inside a callback throws
     * ConcurrentModificationException.
     */
    public final List<BillingListener> listeners = new ArrayList<>();
    public final Map<String, List<String>> skus = new HashMap<>();
    /**
     * Keyed by product type. A null list is stored as given.
     */
    public final Map<String, List<Purchase>> purchases = new HashMap<>();
    public BillingClient client;
    public boolean debugMode;

    public static synchronized PurchaseStore getInstance() {
        if (instance == null) {
            instance = new PurchaseStore();
        }
        return instance;
    }

    public void addListener(BillingListener listener) {
        listeners.add(listener);
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Builds the client and connects it on a later turn of the main looper, so that whoever is
     * starting up can register for the answer first.
     */
    public void attachContext(Context context) {
        client = BillingClient.newBuilder(context.getApplicationContext())
                .setListener((result, list) -> {
                    for (BillingListener l : listeners) l.onPurchasesUpdated(result, list);
                })
                .enablePendingPurchases()
                .build();
        // Posting onto the main looper delays the connection until the current main-thread work
        // returns, so listeners added just after attachContext still receive the set-up result.
        new Handler(Looper.getMainLooper()).post(() -> client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                log("setup finished: " + result.getResponseCode());
                for (BillingListener l : listeners) l.onSetupFinished(result);
                // The owned purchases are restored after every set-up.
                client.queryPurchasesAsync(BillingClient.SkuType.SUBS, (queryResult, list) -> {
                    for (BillingListener l : listeners) l.onQueryPurchasesResponse(BillingClient.SkuType.SUBS, queryResult, list);
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The client's disconnect callback carries no result, so one is built with
                // SERVICE_DISCONNECTED to fit the listener signature. No reconnection is attempted
                // here.
                BillingResult result = BillingResult.newBuilder()
                        .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED).build();
                for (BillingListener l : listeners) l.onBillingServiceDisconnected(result);
            }
        }));
    }

    /** Keeps the SKUs of a type and asks the client for their details. */
    public void saveSkus(String type, List<String> list) {
        // The list is stored before the query. The returned details go only to the listeners.
        skus.put(type, list);
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(type).setSkusList(list).build();
        client.querySkuDetailsAsync(params, (result, details) -> {
            for (BillingListener l : listeners) l.onSkuDetailsResponse(result, details);
        });
    }

    public void clearSkus(String type) {
        skus.remove(type);
    }

    /** Keeps the purchases of a type and acknowledges those bought but not yet acknowledged. */
    public void savePurchases(String type, List<Purchase> list) {
        purchases.put(type, list);
        // A null list has already been stored. Returning here skips the acknowledgement loop.
        if (list == null) return;
        for (Purchase purchase : list) {
            // Pending purchases and ones already acknowledged are skipped, so each bought purchase
            // is acknowledged at most once per save.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged()) continue;
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            client.acknowledgePurchase(params, result -> {
                // Listeners hear only successful acknowledgements. A failure is dropped here, and
                // the purchase stays unacknowledged until a later save.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                for (BillingListener l : listeners) l.onPurchaseAcknowledged(client, purchase);
            });
        }
    }

    public void startPurchaseFlow(Activity activity, SkuDetails skuDetails) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        // The returned code is only logged. The purchase itself arrives through the
        // purchases-updated listener set in attachContext.
        BillingResult result = client.launchBillingFlow(activity, params);
        log("billing flow: " + result.getResponseCode());
    }

    public void log(String message) {
        if (debugMode) Log.d("PurchaseStore", message);
    }
}
