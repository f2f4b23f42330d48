/*
 * Collects install attribution from AppsFlyer and hands one result to a caller-supplied Callback.
 * start stores the context and callback, sets up AppsFlyer with a conversion listener, and spawns
 * a thread that waits for the configured start delay. Whichever comes first (a conversion success,
 * a conversion failure, a second resume or the end of the delay) calls notifyOnce, whose lock and
 * sent flag let the callback fire at most once. After each conversion result, reportConversion
 * sends a bundle of timing and app details, but only while a launch counter in SharedPreferences
 * is still zero, and it then raises that counter. Callers get the shared instance from
 * Companion.getInstance and must call start before any method that reads context.
 */
package app.tracking.core;

import com.google.gson.Gson;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import f.e.a.a.l;

import app.info.AppInfoManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AttributionTracker {

   /**
    * Set by start; every method that reads it throws an uninitialized-property exception while it
    * is null.
    */
   public Context context;
   public AttributionTracker.Callback listener;
   /**
    * JSON of the latest conversion map, or empty after the first failure; it is still null if the
    * timer fires before any result.
    */
   public String conversionData;
   /**
    * Guards the check-and-set of sent, so two threads racing into notifyOnce cannot both call the
    * listener.
    */
   public final Object lock = new Object();
   /**
    * Baseline for the elapsed time in reportConversion; initAppsFlyer resets it, so it measures
    * from AppsFlyer setup.
    */
   public long startTimeMillis;
   /**
    * True until the first conversion failure is handled, so only that first failure counts as a
    * resume and blanks conversionData.
    */
   public boolean pendingConversion = true;

   /**
    * Counts onResume calls; only the call that brings it to exactly 2 triggers a notification.
    */
   public int resumeCount;
   public static final AttributionTracker.Companion Companion = new AttributionTracker.Companion(null);
   /**
    * SYNCHRONIZED mode makes concurrent first calls share one instance built by
    * AttributionInitializer.
    */
   public static final Lazy<AttributionTracker> lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AttributionInitializer.INSTANCE);
   /**
    * Volatile, so code outside the lock sees the flag once notifyOnce has set it.
    */
   public volatile boolean sent;
   public String attributionSource;

   /**
    * These static bridges let the anonymous AppsFlyer listener reach the tracker's members.
    */
   public static final void invokeOnResume(AttributionTracker tracker) {
      tracker.onResume();
   }

   public static final boolean isPendingConversion(AttributionTracker tracker) {
      return tracker.pendingConversion;
   }

   public static final Lazy<AttributionTracker> getLazyInstance() {
      return lazyInstance;
   }

   public static final void invokeNotifyOnce(AttributionTracker tracker) {
      tracker.notifyOnce();
   }

   public static final void invokeReport(AttributionTracker tracker, Map data) {
      tracker.reportConversion(data);
   }

   public static final void setConversionData(AttributionTracker tracker, String data) {
      tracker.conversionData = data;
   }

   public static final void setPendingConversion(AttributionTracker tracker, boolean pending) {
      tracker.pendingConversion = pending;
   }

   // Waits for the configured delay, then notifies even if no attribution result arrived
   public static final void delayedNotify(AttributionTracker tracker) {
      // Runs on the thread spawned by start; an interrupt cuts the wait short, but notifyOnce is
      // still called.
      try {
         Thread.sleep(AppInfoManager.Companion.getInstance().getConfig().getStartDelayMillis());
      } catch (InterruptedException e) {
         e.printStackTrace();
      }
      tracker.notifyOnce();
   }

   public final void incrementLaunchCount() {
      synchronized (this) {
         Context ctx = this.context;
         if(ctx == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
         }

         // The launch counter lives under a key in a private preferences file, both named by
         // AppInfoManager strings; a missing key reads as 0, so the first call stores 1.
         SharedPreferences prefs = ctx.getSharedPreferences(AppInfoManager.Companion.getInstance().getLocalizedString(48), Context.MODE_PRIVATE);
         int launchCount = prefs.getInt(AppInfoManager.Companion.getInstance().getLocalizedString(114), 0) + 1;
         prefs.edit().putInt(AppInfoManager.Companion.getInstance().getLocalizedString(114), launchCount).apply();
      }
   }

   public final void onResume() {
      resumeCount++;
      // The test is equality, not >=, so the third and later resumes do nothing here.
      if(this.resumeCount == 2) {
         LogUtil.Companion.logMessage(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(35));
         this.notifyOnce();
      }

   }

   public final void start(Context context, AttributionTracker.Callback cb) {
      this.context = context;
      this.listener = cb;
      // Set before initAppsFlyer, which overwrites it straight away.
      this.startTimeMillis = System.currentTimeMillis();
      this.initAppsFlyer();
      // Fallback timer: if AppsFlyer never answers, the listener still gets a result after the
      // start delay, and conversionData may then be null.
      new Thread(() -> delayedNotify(this)).start();
   }

   public final void initAppsFlyer() {
      this.startTimeMillis = System.currentTimeMillis();
      AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
         @Override
         public void onConversionDataSuccess(Map<String, Object> conversionData) {
            // The whole conversion map is serialized with Gson; e.g. a map with one entry a→1
            // becomes {"a":1}.
            String value = (new Gson()).toJson(conversionData);
            LogUtil.Companion.logMessage(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(33) + value);
            AttributionTracker.setConversionData(AttributionTracker.this, value);
            // Notification runs before reporting, so the callback gets the data even if
            // reportConversion fails.
            AttributionTracker.invokeNotifyOnce(AttributionTracker.this);
            AttributionTracker.invokeReport(AttributionTracker.this, conversionData);
         }

         @Override
         public void onConversionDataFail(String errorMessage) {
            // The failure text is wrapped in a one-entry map under an AppInfoManager key, so it
            // can be reported the same way as conversion data.
            Map<String, String> errorData = new HashMap<>();
            errorData.put(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(110), errorMessage);
            String json = (new Gson()).toJson(errorData);
            // Only the first failure is handled here: conversionData becomes empty and the failure
            // counts as one resume, so one more onResume would reach the count of 2.
            if(AttributionTracker.isPendingConversion(AttributionTracker.this)) {
               AttributionTracker.setConversionData(AttributionTracker.this, "");
               LogUtil.Companion.logMessage(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(34) + json);
               AttributionTracker.invokeOnResume(AttributionTracker.this);
               AttributionTracker.setPendingConversion(AttributionTracker.this, false);
            }

            AttributionTracker.invokeNotifyOnce(AttributionTracker.this);
            AttributionTracker.invokeReport(AttributionTracker.this, errorData);
         }

         @Override
         public void onAppOpenAttribution(Map<String, String> attributionData) {
         }

         @Override
         public void onAttributionFailure(String errorMessage) {
         }
      };
      AppsFlyerLib instance = AppsFlyerLib.getInstance();
      String appsFlyerKey = AppInfoManager.Companion.getInstance().getConfig().getAppsFlyerKey();
      Context ctx = this.context;
      if(ctx == null) {
         Intrinsics.throwUninitializedPropertyAccessException("context");
         throw null;
      }
      instance.init(appsFlyerKey, conversionListener, ctx);
      instance = AppsFlyerLib.getInstance();
      ctx = this.context;
      if(ctx == null) {
         Intrinsics.throwUninitializedPropertyAccessException("context");
         throw null;
      }
      // startTracking relies on init having run first with the key and listener.
      instance.startTracking(ctx);

   }

   /**
    * Reads the counter that incrementLaunchCount writes; returns true only while it is 0 or
    * absent.
    */
   public final boolean isFirstLaunch() {
      synchronized (this) {
         Context ctx = this.context;
         if(ctx == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
         }

         int launchCount = ctx.getSharedPreferences(AppInfoManager.Companion.getInstance().getLocalizedString(48), Context.MODE_PRIVATE)
                 .getInt(AppInfoManager.Companion.getInstance().getLocalizedString(114), 0);
         return launchCount == 0;
      }
   }

   // Delivers the result to the listener at most once
   public final void notifyOnce() {
      synchronized (this.lock) {
         if(!this.sent) {
            this.sent = true;
            AttributionTracker.Callback callback = this.listener;
            if(callback != null) {
               // Passes the fields as they are at this moment; a result that arrives later never
               // reaches the listener.
               callback.onResult(this.conversionData, this.attributionSource);
            }
         }
      }
   }

   public final void reportConversion(Map<String, ?> data) {
      // Reports only on first launch; e.g. once a success has reported and raised the counter to
      // 1, a later failure report is skipped.
      if(!this.isFirstLaunch()) {
         return;
      }

      this.incrementLaunchCount();
      // E.g. AppsFlyer set up at 1000 ms and a result at 3500 ms gives 2500.
      long elapsedMillis = System.currentTimeMillis() - this.startTimeMillis;

      try {
         Bundle bundle = new Bundle();
         bundle.putLong(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(111), elapsedMillis);
         bundle.putString(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(112), AppInfoManager.Companion.getInstance().getPackageName());
         bundle.putInt(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(113), AppInfoManager.Companion.getInstance().getVersionCode());
         // Each entry is stored as a string via String.valueOf, so null values become "null"; a
         // key equal to one of the three fixed keys overwrites that key's value.
         Iterator<String> keys = data.keySet().iterator();

         while(keys.hasNext()) {
            String key = keys.next();
            bundle.putString(key, String.valueOf(data.get(key)));
         }

         Context ctx = this.context;
         if(ctx != null) {
            // The bundle is handed to l.r(ctx).n under an event name from AppInfoManager.
            l.r(ctx).n(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(136), bundle);
            return;
         }

         Intrinsics.throwUninitializedPropertyAccessException("context");
         throw null;
      } catch (Exception e) {
         // Failures while building or sending are printed, not rethrown; the counter has already
         // been raised, so the report is not tried again.
         e.printStackTrace();
      }

   }

   public static final class Companion {

      public Companion() {
      }

      public Companion(DefaultConstructorMarker defaultConstructorMarker) {
         this();
      }

      public AttributionTracker getInstance() {
         // Returns the lazily built shared tracker.
         return AttributionTracker.getLazyInstance().getValue();
      }
   }

   public interface Callback {
      /**
       * conversionData may be null, empty or JSON, as described on the field.
       */
      void onResult(String conversionData, String attributionSource);
   }
}
