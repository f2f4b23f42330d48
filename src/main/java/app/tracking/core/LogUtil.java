/*
 * Sends debug messages to the Logger library under the tag from AppInfoManager's config, first
 * resolving string indices and MessageFormat templates; empty messages are dropped.
 */
package app.tracking.core;

import com.orhanobut.logger.Logger;
import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.text.MessageFormat;

import app.info.AppInfoManager;

public final class LogUtil {

   public static final LogUtil.Companion Companion = new LogUtil.Companion(null);

   public static final class Companion {

      public Companion() {
      }

      public Companion(DefaultConstructorMarker defaultConstructorMarker) {
         this();
      }

      public void logRes(int stringResId) {
         String value = AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(stringResId);
         logMessage(value);
      }

      public void logMessage(String message) {
         String tag = AppInfoManager.Companion.getInstance().getConfig().getLogTag();
         logWithTag(tag, message);
      }

      public void logWithTag(String tag, String message) {
         // Null or empty messages, including strings that resolve to empty, produce no output.
         if (TextUtils.isEmpty(message)) {
            return;
         }
         Logger.t(tag).d(message);
      }

      public void logFormatted(int stringResId, Object... args) {
         String value = AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(stringResId);
         // MessageFormat fills {0}, {1} and so on from args, e.g. "Retry {0}" with 3 gives "Retry
         // 3".
         String formatted = MessageFormat.format(value, args);
         logMessage(formatted);
      }

   }
}
