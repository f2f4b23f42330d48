/*
 * Small helpers: dp-to-pixel conversion, a lookup from label strings to drawables, and a first-run
 * flag kept in SharedPreferences.
 */
package app.util;

import android.content.Context;

import com.dalnezo.aiart.R;

import app.strings.Strings;

import java.util.HashMap;
import java.util.Map;

public class AppUtils {

    public static Map<String, Integer> drawableMap;

    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel. Worked example: 10dp at
        // density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 27.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getDrawableRes(String key) {
        // The map is built once, on the first call, from the string table as it is then.
        // Strings.init must run first, and later locale changes keep the old keys.
        if (drawableMap == null) {
            drawableMap = new HashMap<>();
            drawableMap.put(Strings.getText(20013), R.drawable.wvfoozyu);
            drawableMap.put(Strings.getText(20014), R.drawable.zkyag);
            drawableMap.put(Strings.getText(20015), R.drawable.mfyhrwxbpq);
            drawableMap.put(Strings.getText(20016), R.drawable.toiuew);
            drawableMap.put(Strings.getText(20017), R.drawable.ihwdmjpv);
            drawableMap.put(Strings.getText(20018), R.drawable.zpqzilwxes);
            drawableMap.put(Strings.getText(20019), R.drawable.wkvnnfoqs);
            drawableMap.put(Strings.getText(20020), R.drawable.ldmlecl);
            drawableMap.put(Strings.getText(20021), R.drawable.hgerv);
            drawableMap.put(Strings.getText(20022), R.drawable.ucbladimyd);
            drawableMap.put(Strings.getText(20023), R.drawable.qhsooc);
            drawableMap.put(Strings.getText(20024), R.drawable.bleml);
            drawableMap.put(Strings.getText(20025), R.drawable.ajxoasc);
            drawableMap.put(Strings.getText(20026), R.drawable.kvbsgsng);
            drawableMap.put(Strings.getText(20027), R.drawable.hyvlzyx);
            drawableMap.put(Strings.getText(20028), R.drawable.jpwdtfekya);
            drawableMap.put(Strings.getText(20029), R.drawable.tmskgsdd);
            drawableMap.put(Strings.getText(20030), R.drawable.isassve);
        }
        // A label with no entry, null included, gets the default drawable.
        if (drawableMap.containsKey(key)) {
            return drawableMap.get(key);
        }
        return R.drawable.wfacebxv;
    }

    public static boolean isFirstRun(Context context) {
        // A null context counts as not being the first run.
        if (context == null) return false;
        // One string serves as both the preferences file name and the key. A missing key defaults
        // to true, so this reports a first run until markFirstRunDone is called.
        return context.getSharedPreferences(Strings.getText(30037), Context.MODE_PRIVATE)
                .getBoolean(Strings.getText(30037), true);
    }

    public static void markFirstRunDone(Context context) {
        if (context == null) return;
        context.getSharedPreferences(Strings.getText(30037), Context.MODE_PRIVATE)
                .edit()
                .putBoolean(Strings.getText(30037), false).apply();
    }
}
