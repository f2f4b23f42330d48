/*
 * Every callback is abstract, so a listener implements them all. PurchaseStore calls each
 * registered listener in turn from the billing client's callbacks. A listener receives results
 * only and keeps nothing itself.
 */
package app.store;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Receives every answer of the billing client that PurchaseStore talks to.
 */
public abstract class BillingListener {
    public abstract void onSetupFinished(BillingResult billingResult);

    public abstract void onBillingServiceDisconnected(BillingResult billingResult);

    public abstract void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);

    public abstract void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list);

    /**
     * type tells which product type the purchase list belongs to, so one listener can serve
     * several queries.
     */
    public abstract void onQueryPurchasesResponse(String type, BillingResult billingResult, List<Purchase> list);

    public abstract void onPurchaseAcknowledged(BillingClient billingClient, Purchase purchase);

    public abstract void onPurchaseConsumed(BillingClient client, Purchase purchase);

    public abstract void onConsumeResponse(BillingResult billingResult, String token);
}
