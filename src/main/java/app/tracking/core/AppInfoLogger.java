/*
 * Writes a diagnostic dump of the tracking setup to Logcat, but only when a marker file exists at
 * the root of external storage. logAppInfo first calls hasDebugFile, then logs a header, the URLs
 * and config values, manifest meta-data, a provider-authority check and a footer. Each value goes
 * through logLine, which fills it into a template and adds a shared prefix. Every label, the log
 * tag and the marker file name come from AppInfoManager's singleton, so that instance must be
 * ready first, and failures are printed and swallowed rather than thrown to the caller.
 */
package app.tracking.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.text.MessageFormat;

import app.info.AppInfoManager;

public final class AppInfoLogger {

   /**
    * Static holder through which callers reach the logging methods, e.g.
    * AppInfoLogger.Companion.logAppInfo(ctx).
    */
   public static final AppInfoLogger.Companion Companion = new AppInfoLogger.Companion(null);

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker defaultConstructorMarker) {
         this();
      }

      // The debug dump is only written when a marker file exists on external storage
      public boolean hasDebugFile(Context context) {
         // Stays false for a null context, or when building or checking the path throws, so those
         // cases read the same as a missing marker.
         boolean exists = false;
         if(context != null) {
            try {
               String storagePath = Environment.getExternalStorageDirectory().getPath();
               // The marker name is a string from AppInfoManager, appended to the external storage
               // root with the platform separator.
               File markerFile = new File(storagePath + File.separator + AppInfoManager.Companion.getInstance().getLocalizedString(73));
               exists = markerFile.exists();
            } catch (Exception e) {
               // Any exception here logs a fixed message through LogUtil instead of propagating.
               LogUtil.Companion.logRes(3);
            }
         }
         return exists;
      }

      public void logAppInfo(Context context) {
         try {
            // A null context is reported through LogUtil and ends the dump before anything else is
            // written.
            if (context == null) {
               LogUtil.Companion.logRes(2);
               return;
            }
            if(!this.hasDebugFile(context)) {
               return;
            }

            // The header goes straight to Log.d, so it lacks the prefix that logLine adds.
            Log.d(AppInfoManager.Companion.getInstance().getConfig().getLogTag(), AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(0));
            this.logLine(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(4), AppInfoManager.Companion.getInstance().getRequestUrl());
            this.logLine(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(5), AppInfoManager.Companion.getInstance().getEventUrl());
            // The host logged is what resolveHost returns for a configured string, not the raw
            // string itself.
            this.logLine(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(6), AppInfoManager.Companion.getInstance().resolveHost(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(28)));
            this.logLine(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(15), AppInfoManager.Companion.getInstance().getConfig().getAppId());
            this.logLine(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(10), AppInfoManager.Companion.getInstance().getConfig().getAppsFlyerKey());
            this.logLine(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(7), AppInfoManager.Companion.getInstance().getConfig().getChannel());
            this.logLine(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(8), AppInfoManager.Companion.getInstance().getConfig().getSubChannel());

            // This inner try isolates the manifest and provider section: if meta-data is absent, a
            // key is missing or a package lookup fails, the exception message is logged and the
            // config lines below are still written.
            try {
               ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
               Bundle metaData = appInfo.metaData;
               String metaString = metaData.getString(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(25));
               String otherMetaString = metaData.getString(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(26));
               boolean metaFlag = appInfo.metaData.getBoolean(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(27));
               // Throws if the meta-data string is missing, which jumps to the inner catch before
               // any line of this section is logged.
               Intrinsics.checkNotNull(metaString);
               this.logLine(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(9), metaString);
               Intrinsics.checkNotNull(otherMetaString);
               this.logLine(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(11), otherMetaString);
               this.logLine(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(12), metaFlag);
               // A second package lookup, with GET_PROVIDERS, lists the content providers this
               // package declares; a null providers array throws into the inner catch.
               ProviderInfo[] providers = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
               int count = providers.length;
               int index = 0;
               boolean found = false;

               // Checks whether the configured provider authority is declared by this package
               while(index < count) {
                  ProviderInfo info = providers[index];
                  index++;
                  // Null entries are skipped, and the scan keeps going after a match, so found
                  // only records whether any entry matched.
                  if(info == null || !TextUtils.equals(info.authority, AppInfoManager.Companion.getInstance().getConfig().getProviderAuthority())) {
                     continue;
                  }
                  found = true;
               }

               this.logLine(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(16), AppInfoManager.Companion.getInstance().getConfig().getProviderAuthority());
               this.logLine(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(17), found);
            } catch (Exception e) {
                e.printStackTrace();
               // A null or empty message is dropped by logLine's empty-template check.
               this.logLine(e.getMessage());
            }

            this.logLine(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(18), AppInfoManager.Companion.getInstance().getConfig().getApiHost());
            this.logLine(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(19), AppInfoManager.Companion.getInstance().getConfig().getApiPath());
            this.logLine(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(13), AppInfoManager.Companion.getInstance().getConfig().getTimeoutMillis());
            this.logLine(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(14), AppInfoManager.Companion.getInstance().getConfig().getStartDelayMillis());
            this.logLine(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(20), AppInfoManager.Companion.getInstance().getConfig().getRetryCount());
            this.logLine(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(21), AppInfoManager.Companion.getInstance().getConfig().getRetryIntervalMillis());
            this.logLine(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(22), AppInfoManager.Companion.getInstance().getConfig().getUserAgent());
            this.logLine(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(23), AppInfoManager.Companion.getInstance().getConfig().getReferrer());
            // The footer is written like the header, without the prefix.
            Log.d(AppInfoManager.Companion.getInstance().getConfig().getLogTag(), AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(24));
         } catch (Exception e) {
            e.printStackTrace();
         }

      }

      /**
       * Values are filled in by MessageFormat, so a template such as "Channel: {0}" with "store"
       * yields "Channel: store"; a single quote in a template acts as an escape and is not
       * printed. An empty or null template logs nothing.
       */
      public void logLine(String template, Object... values) {
         if(TextUtils.isEmpty(template)) {
            return;
         }
         String formatted = MessageFormat.format(template, values);
         // Every formatted line gets the same leading string from AppInfoManager, which the header
         // and footer do not have.
         Log.d(AppInfoManager.Companion.getInstance().getConfig().getLogTag(), AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(1) + formatted);
      }
   }
}
