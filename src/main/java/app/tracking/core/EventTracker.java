/*
 * Forwards app events to several analytics SDKs through one shared instance. attachContext stores
 * the application context, which every method except logTrackedEvent needs. dispatchEvent sends a
 * named event with an optional Bundle to Facebook's AppEventsLogger and then to l.r(ctx), using o
 * or n depending on the padImei flag. logPurchase posts a fixed purchase with a value of one to
 * AppsFlyer, Facebook, l.r(ctx) and Branch in turn.
 */
package app.tracking.core;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.CurrencyType;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;

import f.e.a.a.l;

import app.info.AppInfoManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

public final class EventTracker {
   /**
    * Holds the application context from attachContext; methods that read it throw while it is
    * unset.
    */
   public Context context;
   public static final EventTracker.Companion Companion = new EventTracker.Companion(null);
   public static final Lazy<EventTracker> lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, EventTrackerInitializer.INSTANCE);

   public static final Lazy<EventTracker> getLazyInstance() {
      return lazyInstance;
   }

   public final void attachContext(Context context) {
      // Storing the application context rather than the caller's own context keeps this singleton
      // from holding an Activity that has closed.
      this.context = context.getApplicationContext();
   }

   public final void logEvent(String eventName) {
      this.logEventWithParams(eventName, null);
   }

   public final void logEventWithParams(String eventName, Bundle params) {
      // The default path passes false, which selects n on l.r(ctx).
      this.dispatchEvent(eventName, params, false);
   }

   public final void dispatchEvent(String eventName, Bundle params, boolean padImei) {
      // Null or empty names are ignored silently, so no SDK receives them.
      if(!TextUtils.isEmpty(eventName)) {
         Context ctx = this.context;
         if(ctx == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
         }

         // Facebook always gets the event first; padImei only decides which call on l.r(ctx)
         // follows.
         AppEventsLogger.newLogger(ctx).logEvent(eventName, params);
         if(padImei) {
            ctx = this.context;
            if(ctx != null) {
               l.r(ctx).o(eventName, params);
               return;
            }

            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
         } else {
            ctx = this.context;
            if(ctx != null) {
               l.r(ctx).n(eventName, params);
               return;
            }

            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
         }
      }
   }

   public final void logPurchase() {
      byte[] emptyBytes = new byte[0];
      AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
      Context ctx = this.context;
      if(ctx == null) {
         Intrinsics.throwUninitializedPropertyAccessException("context");
         throw null;
      }

      // Two AppsFlyer events go out, one named by an AppInfoManager string and one with the
      // literal "af_purchase", both with no values.
      appsFlyer.trackEvent(ctx, AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(58), null);
      appsFlyer = AppsFlyerLib.getInstance();
      ctx = this.context;
      if(ctx == null) {
         Intrinsics.throwUninitializedPropertyAccessException("context");
         throw null;
      }

      appsFlyer.trackEvent(ctx, "af_purchase", null);
      ctx = this.context;
      if(ctx == null) {
         Intrinsics.throwUninitializedPropertyAccessException("context");
         throw null;
      }

      AppEventsLogger logger = AppEventsLogger.newLogger(ctx);
      // The amount is 1 in the currency of the default locale; Currency.getInstance throws
      // IllegalArgumentException for a locale without a supported country, which aborts the
      // remaining sends.
      logger.logPurchase(BigDecimal.ONE, Currency.getInstance(Locale.getDefault()));
      logger.logEvent(new String(emptyBytes, Charsets.UTF_8), 1.0D);
      ctx = this.context;
      if(ctx == null) {
         Intrinsics.throwUninitializedPropertyAccessException("context");
         throw null;
      }

      l.r(ctx).l(new String(new byte[0], Charsets.UTF_8), 1.0D);
      ctx = this.context;
      if(ctx == null) {
         Intrinsics.throwUninitializedPropertyAccessException("context");
         throw null;
      }

      l.r(ctx).p(BigDecimal.ONE, Currency.getInstance(Locale.getDefault()));
      BranchEvent purchaseEvent = new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE);
      purchaseEvent.setCurrency(CurrencyType.USD);
      // The current time in milliseconds serves as the transaction ID, so two purchases in the
      // same millisecond share one ID.
      purchaseEvent.setTransactionID(String.valueOf(System.currentTimeMillis()));
      purchaseEvent.setRevenue(1.0D);
      ctx = this.context;
      if(ctx == null) {
         Intrinsics.throwUninitializedPropertyAccessException("context");
         throw null;
      }

      // The purchase event is logged with the application context of the stored context.
      purchaseEvent.logEvent(ctx.getApplicationContext());
      BranchEvent emptyEvent = new BranchEvent(new String(new byte[0], Charsets.UTF_8));
      ctx = this.context;
      if(ctx == null) {
         Intrinsics.throwUninitializedPropertyAccessException("context");
         throw null;
      }

      emptyEvent.logEvent(ctx);
   }

   public final void logTrackedEvent(Context context) {
      if(context == null)
          return;

      // Uses the context passed in, not the stored one, so it works before attachContext; a null
      // context makes it a no-op.
      AppsFlyerLib.getInstance().trackEvent(context, AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(59), null);
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker defaultConstructorMarker) {
         this();
      }

      public EventTracker getInstance() {
         // Returns the lazily built shared instance.
         return EventTracker.getLazyInstance().getValue();
      }
   }
}
