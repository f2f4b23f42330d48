/*
 * Lazily created singleton that fetches a strategy value for a SKU in the background and caches it
 * for callers such as PermissionHelper. verify starts a worker that polls TaskApi up to five times
 * and a watchdog that stops it after 10 s. On success the worker stores the strategy, may replace
 * the configured SKU and marks BillingManager connected; any other ending marks it disconnected.
 */
package app.billing;

import android.content.Context;
import android.text.TextUtils;

import app.info.AppInfoManager;
import app.task.TaskApi;
import app.task.model.StrategyResult;
import app.tracking.core.LogUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PurchaseVerifier {

    /**
     * SYNCHRONIZED mode builds the single instance once, even when it is first accessed from
     * several threads.
     */
    public static final Lazy<PurchaseVerifier> instanceLazy =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                    (PurchaseVerifier.InstanceFactory.INSTANCE));

    public static final PurchaseVerifier.Companion Companion = new PurchaseVerifier.Companion();

    /**
     * Starts at 0 and is overwritten by the worker thread in verify; getCachedValue turns a null
     * into the default of 0.
     */
    public Integer cachedValue = 0;

    /**
     * Shared between the worker and watchdog threads; verify resets both flags before starting
     * either thread.
     */
    public boolean found;
    public boolean timedOut;

    public static final Lazy<PurchaseVerifier> getInstanceLazy() {
        return instanceLazy;
    }

    public final String getSku() {
        return AppInfoManager.Companion.getInstance().getStrategyConfig().getSku();
    }

    public final int getDefaultValue() {
        return 0;
    }

    public final int getCachedValue() {
        if (cachedValue == null) {
            cachedValue = getDefaultValue();
        }
        return this.cachedValue;
    }

    public final void init(Context context) {
    }

    public final void verify(final String sku) {
        timedOut = false;
        found = false;

        LogUtil.Companion.logMessage(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(36));
        final Thread thread = new Thread(() -> {
            int i = 0;
            final int maxRetries = 5;

            try {
                // The loop ends after five attempts or once the watchdog sets timedOut, whichever
                // comes first; an interrupted sleep leaves through the catch.
                while (i < maxRetries && !timedOut) {
                    ++i;
                    final StrategyResult body = TaskApi.Companion.fetchStrategy(sku);
                    if (body != null) {
                        found = true;
                        // A non-null result ends polling at once; an empty SKU in the result keeps
                        // the configured SKU unchanged.
                        cachedValue = body.getStrategy();
                        if (!TextUtils.isEmpty(body.getSku())) {
                            AppInfoManager.Companion.getInstance().getStrategyConfig().setSku(body.getSku());
                        }
                        LogUtil.Companion.logFormatted(37, body.getStrategy(), body.getSku());
                        BillingManager.Companion.getInstance().setConnected(true);
                        return;
                    } else {
                        // If every fetch returns null, the five sleeps add up to 7.5 s, so the
                        // loop normally ends before the 10 s watchdog fires.
                        Thread.sleep(1500);
                    }
                }
            } catch (Exception e) {
                LogUtil.Companion.logMessage(e.getMessage());
            }

            // Reached after all retries fail, after a timeout, or after any exception, including
            // the watchdog's interrupt.
            BillingManager.Companion.getInstance().setConnected(false);
        });
        thread.start();

        final Thread timeout = new Thread(() -> {
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            timedOut = true;
            // interrupt after timing out
            if (!found) {
                thread.interrupt();
            }
        });
        timeout.start();
    }

    public static final class Companion {

        public final PurchaseVerifier getInstance() {
            return PurchaseVerifier.getInstanceLazy().getValue();
        }
    }

    /**
     * Kotlin Function0 used as the lazy initializer; super(0) gives the lambda an arity of zero.
     */
    public static final class InstanceFactory extends Lambda<PurchaseVerifier> implements Function0<PurchaseVerifier> {

        public static final PurchaseVerifier.InstanceFactory INSTANCE =
                new PurchaseVerifier.InstanceFactory();

        @Override
        public final PurchaseVerifier invoke() {
            return new PurchaseVerifier();
        }

        public InstanceFactory() {
            super(0);
        }
    }
}
