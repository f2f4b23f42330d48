package lib.assetstrings;

import java.util.Map;

/**
 * Stand-in for the maker's string table: an id it lacks answers with the id's own number as
 * text, so every label shows a placeholder and every key stays distinct.
 */
public class StringTable {
    public final Map<Integer, String> values;

    public StringTable(Map<Integer, String> values) {
        this.values = values;
    }

    public String get(int id) {
        String value = values.get(id);
        return value == null ? String.valueOf(id) : value;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }
}
