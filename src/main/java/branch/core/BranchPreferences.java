/*
 * Process-wide holder for the SDK's private SharedPreferences file and an in-memory string cache,
 * plus a debug logger gated by the static loggingEnabled flag.
 */
package branch.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

public class BranchPreferences {
    public static boolean loggingEnabled;
    public static BranchPreferences instance;
    public final StringMapCache cache;
    public final SharedPreferences prefs;

    public BranchPreferences(Context context) {
        cache = new StringMapCache();
        prefs = context.getSharedPreferences("branch_referral_shared_pref", Context.MODE_PRIVATE);
    }

    public static void logDebug(String msg) {
        // Messages are dropped unless logging is enabled and the text is non-empty.
        if (loggingEnabled && !TextUtils.isEmpty(msg)) {
            Log.i("BranchSDK", msg);
        }
    }

    public static BranchPreferences getInstance(Context context) {
        // The first caller's context opens the preferences file; later calls return that same
        // object and ignore their own context.
        if (instance == null) {
            instance = new BranchPreferences(context);
        }
        return instance;
    }
}
