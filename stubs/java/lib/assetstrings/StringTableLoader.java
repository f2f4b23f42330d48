package lib.assetstrings;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's string-table library. It reads an asset of plain "id=value" lines
 * when one exists; a missing asset gives an empty table. The app's real tables are not here.
 */
public class StringTableLoader {
    public static final StringTableLoader instance = new StringTableLoader();

    public static StringTableLoader getInstance() {
        return instance;
    }

    public StringTable load(Context context, String assetName) {
        Map<Integer, String> values = new HashMap<>();
        try (InputStream in = context.getAssets().open(assetName)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                int eq = line.indexOf('=');
                if (eq > 0) values.put(Integer.parseInt(line.substring(0, eq).trim()), line.substring(eq + 1));
            }
        } catch (IOException e) {
            // no such table: every id answers its own number
        }
        return new StringTable(values);
    }
}
