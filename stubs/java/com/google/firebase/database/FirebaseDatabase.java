// Stand-in for the Firebase Realtime Database client's FirebaseDatabase: one in-memory tree for the process, listeners called on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The tree holds maps (children sorted by key), lists, strings, longs, doubles and booleans. After each write every
 * child listener is told which children of its node were added, changed or removed since it last heard.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Map<String, Object> root = new TreeMap<>();
    private final List<ChildListener> listeners = new ArrayList<>();
    private long lastPushTime, pushCount;

    private static final class ChildListener {
        final String path;
        final ChildEventListener listener;
        Map<String, Object> known = new TreeMap<>();

        ChildListener(String path, ChildEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A push id: time-ordered, so children added later sort after earlier ones. */
    synchronized String pushId() {
        long now = System.currentTimeMillis();
        pushCount = now == lastPushTime ? pushCount + 1 : 0;
        lastPushTime = now;
        return String.format("-%012x%06d", now, pushCount);
    }

    synchronized Object read(String path) {
        Object node = root;
        for (String key : DatabaseReference.segments(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return CustomClassMapper.copy(node);
    }

    /** Puts the tree value at path (null removes it, and parents left empty go too). */
    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        List<String> keys = DatabaseReference.segments(path);
        if (keys.isEmpty()) {
            root.clear();
            if (value instanceof Map) root.putAll((Map<String, Object>) value);
        } else {
            put(root, keys, 0, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> node, List<String> keys, int i, Object value) {
        String key = keys.get(i);
        if (i == keys.size() - 1) {
            if (value == null) node.remove(key);
            else node.put(key, value);
            return;
        }
        Object child = node.get(key);
        if (!(child instanceof Map)) {
            if (value == null) return;
            child = new TreeMap<String, Object>();
            node.put(key, child);
        }
        put((Map<String, Object>) child, keys, i + 1, value);
        if (((Map<?, ?>) child).isEmpty()) node.remove(key);
    }

    synchronized void addChildListener(String path, ChildEventListener listener) {
        listeners.add(new ChildListener(path, listener));
        notifyListeners();
    }

    synchronized void removeChildListener(String path, ChildEventListener listener) {
        listeners.removeIf(l -> l.listener == listener && l.path.equals(path));
    }

    @SuppressWarnings("unchecked")
    synchronized void notifyListeners() {
        for (ChildListener l : new ArrayList<>(listeners)) {
            Object node = read(l.path);
            Map<String, Object> now = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
            String previous = null;
            for (Map.Entry<String, Object> e : now.entrySet()) {
                DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(this, l.path).child(e.getKey()), e.getValue());
                String before = previous;
                if (!l.known.containsKey(e.getKey())) post(() -> l.listener.onChildAdded(snapshot, before));
                else if (!Objects.equals(l.known.get(e.getKey()), e.getValue())) post(() -> l.listener.onChildChanged(snapshot, before));
                previous = e.getKey();
            }
            for (Map.Entry<String, Object> e : l.known.entrySet()) {
                if (!now.containsKey(e.getKey())) {
                    DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(this, l.path).child(e.getKey()), e.getValue());
                    post(() -> l.listener.onChildRemoved(snapshot));
                }
            }
            l.known = now;
        }
    }
}
