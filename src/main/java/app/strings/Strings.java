/*
 * Loads two string tables from app assets and resolves numeric ids to text. Until init has run,
 * getText returns an empty string.
 */
package app.strings;

import android.content.Context;
import android.text.TextUtils;

import lib.assetstrings.StringTable;
import lib.assetstrings.StringTableLoader;

public class Strings {

    public static StringTable mainStrings;
    public static StringTable legacyStrings;

    public static String getDefaultText() {
        return getText(30018);
    }

    public static String passThrough(String key) {
        return key;
    }

    // Picks the asset for the device language, falling back to English
    public static String localizedAssetName(Context context, String prefix) {
        // Worked example: prefix "ct_mst_" with device language "de" gives "ct_mst_de.png".
        final String fileName = prefix + context.getResources().getConfiguration().locale.getLanguage() + ".png";
        try {
            // Lists the asset root. A missing localized file, a null listing or any exception
            // falls back to the English file name.
            String[] list = context.getApplicationContext().getAssets().list("");
            if (list == null) {
                return prefix + "en.png";
            }
            for (String name : list) {
                if (TextUtils.equals(fileName, name)) {
                    return fileName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prefix + "en.png";
    }

    // Ids below 30000 come from the localized table, the rest from the common one
    public static String getText(int key) {
        if (key < 30000) {
            // Before init, or if loading returned null, an empty string is returned instead of
            // throwing.
            if (legacyStrings == null) return "";
            return legacyStrings.get(key);
        }
        if (mainStrings == null) return "";
        return mainStrings.get(key);
    }

    /**
     * Both tables are replaced on each call, so calling it again reloads the localized table for
     * the current language.
     */
    public static void init(Context context) {
        mainStrings = StringTableLoader.getInstance().load(context, "ct_mco.png");
        legacyStrings = StringTableLoader.getInstance().load(context, localizedAssetName(context, "ct_mst_"));
    }
}
