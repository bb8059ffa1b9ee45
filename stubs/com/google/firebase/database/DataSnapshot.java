// Stand-in for Firebase Realtime Database's snapshot (not served): a copy of the value at one location,
// a String, a Long, a HashMap for a node with children, or null where nothing is stored.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        String[] keys = keys(path);
        return new DataSnapshot(keys.length == 0 ? key : keys[keys.length - 1], at(value, keys));
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }

    static String[] keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys.toArray(new String[0]);
    }

    static Object at(Object node, String[] keys) {
        for (String key : keys) {
            node = node instanceof Map ? ((Map) node).get(key) : null;
        }
        return node;
    }

    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        HashMap<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }
}
