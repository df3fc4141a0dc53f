/* Stand-in for Google Play services' Wearable API, which no registry serves (see README). */
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

/** Stand-in: named values; a missing one reads as 0 or false. */
public class DataMap {

    /**
     * Stores only ints and booleans, unlike the real DataMap's many types.
     */
    private final Map<String, Object> values = new HashMap<>();

    DataMap copy() {
        DataMap copy = new DataMap();
        copy.values.putAll(values);
        return copy;
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }
}
