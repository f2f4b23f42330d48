/*
 * Extracts the digits of a string: a regex removes every character outside 0–9, then a scan from
 * both ends trims characters at or below the space code. Any failure yields null instead of
 * throwing.
 */
package app.tracking.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

public final class NumberParser {


   public static final NumberParser.Companion INSTANCE = new NumberParser.Companion(null);

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker defaultConstructorMarker) {
         this();
      }

      // Drops every non-digit character, then trims surrounding whitespace; null on failure
      public String parseDigits(String text) {
         // Stays null if anything throws; e.g. a null text makes matcher throw, and the catch
         // below swallows it.
         String result = null;

         try {
            // E.g. "a1 b-2" becomes "12".
            CharSequence digits = Pattern.compile("[^0-9]").matcher(text).replaceAll("");
            int end = digits.length() - 1;
            int start = 0;
            boolean startFound = false;

            while(start <= end) {
               boolean isWhitespace;
               // Compares against 32, the space character: the start is checked until a non-blank
               // is found, then the end.
               if(Intrinsics.compare(digits.charAt(startFound ? end : start), 32) <= 0) {
                  isWhitespace = true;
               } else {
                  isWhitespace = false;
               }

               if(!startFound) {
                  if(!isWhitespace) {
                     startFound = true;
                     continue;
                  }

                  start++;
                  continue;
               }

               if(!isWhitespace) {
                  break;
               }

               end--;
            }

            // An empty result leaves start at 0 and end at -1, so subSequence(0, 0) returns "".
            result = digits.subSequence(start, end + 1).toString();
         } catch (Exception e) {
         }

         return result;
      }
   }
}
