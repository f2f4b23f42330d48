/*
 * Thread-safe two-level map from string keys to string-to-string maps, owned by BranchPreferences.
 */
package branch.core;

import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class StringMapCache {

    static {
        Pattern.compile("\\p{XDigit}+");
    }

    public final ConcurrentHashMap<String, ConcurrentHashMap<String, String>> entries = new ConcurrentHashMap<>();
}
