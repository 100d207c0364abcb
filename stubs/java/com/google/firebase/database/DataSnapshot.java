// Stand-in for the Firebase Realtime Database client's DataSnapshot: a copy of one node of the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.getKey();
    }

    public boolean exists() {
        return value != null;
    }

    /** The node as maps, lists, strings, longs, doubles and booleans; null when there is none. */
    public Object getValue() {
        return value;
    }

    /** The node mapped to a model class, as CustomClassMapper says. */
    public <T> T getValue(Class<T> valueType) {
        return CustomClassMapper.toObject(value, valueType);
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : DatabaseReference.segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(ref.child(path), node);
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (value instanceof Map) {
            for (Object key : ((Map<?, ?>) value).keySet()) out.add(child((String) key));
        }
        return out;
    }
}
