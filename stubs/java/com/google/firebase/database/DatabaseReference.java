// Stand-in for the Firebase Realtime Database client's DatabaseReference: a path in the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase db;
    private final String path;

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = String.join("/", segments(path));
    }

    static List<String> segments(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) out.add(s);
        }
        return out;
    }

    public DatabaseReference child(String pathString) {
        if (segments(pathString).isEmpty()) throw new IllegalArgumentException("Invalid path: \"" + pathString + "\"");
        return new DatabaseReference(db, path + "/" + pathString);
    }

    /** A new child under a time-ordered push id. */
    public DatabaseReference push() {
        return child(db.pushId());
    }

    public String getKey() {
        List<String> s = segments(path);
        return s.isEmpty() ? null : s.get(s.size() - 1);
    }

    public DatabaseReference getParent() {
        List<String> s = segments(path);
        return s.isEmpty() ? null : new DatabaseReference(db, String.join("/", s.subList(0, s.size() - 1)));
    }

    /** Stores value (a model object is mapped as CustomClassMapper says); null removes the node. */
    public void setValue(Object value) {
        setValue(value, null);
    }

    public void setValue(Object value, CompletionListener listener) {
        db.write(path, CustomClassMapper.toTree(value));
        db.notifyListeners();
        if (listener != null) FirebaseDatabase.post(() -> listener.onComplete(null, this));
    }

    /** Each key is a path below this node; all values are written before the listeners hear of them. */
    public void updateChildren(Map<String, Object> update) {
        for (Map.Entry<String, Object> e : update.entrySet()) {
            db.write(child(e.getKey()).path, CustomClassMapper.toTree(e.getValue()));
        }
        db.notifyListeners();
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(this, db.read(path));
        FirebaseDatabase.post(() -> listener.onDataChange(snapshot));
    }

    /** The children already there are reported as added, then each later change. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.addChildListener(path, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        db.removeChildListener(path, listener);
    }

    @Override
    public String toString() {
        return "stand-in:/" + path;
    }
}
