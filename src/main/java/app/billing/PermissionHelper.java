/*
 * Gates a requester's request() on billing state. checkPermission calls it directly only when a
 * saved purchase exists, and observeEvents re-triggers it from two bus channels scoped to the
 * requester's lifecycle.
 */
package app.billing;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.info.AppInfoManager;

public final class PermissionHelper {

    /**
     * Requests right away when a purchase is saved, otherwise reports the denial to the requester.
     */
    public static void checkPermission(final PermissionRequester requester) {
        if (!BillingManager.Companion.getInstance().hasSavedPurchase(requester.getContext())) {
            requester.onPermissionDenied();
            return;
        }
        requester.request();
    }

    /**
     * Observe events using an implementation of {@link LifecycleHolder}
     */
    public static void observeEvents(PermissionRequester requester) {
        LiveEventBus.get(AppInfoManager.Companion.getInstance().getLocalizedString(46), Boolean.class)
            .observe(requester.getLifecycleOwner(), v -> {
                // Only a true value, combined with a cached verifier value other than 1, leads to
                // request().
                if (!v) return;
                if (PurchaseVerifier.Companion.getInstance().getCachedValue() == 1) return;

                requester.request();
            });
        // non-checked
        LiveEventBus.get(AppInfoManager.Companion.getInstance().getLocalizedString(109), Boolean.class)
            .observe(requester.getLifecycleOwner(), v -> requester.request());
    }
}
