/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase.database): no registry
 * serves that library and no Firebase server is reachable from this machine. This one keeps the
 * whole tree in this process and tells value listeners of every change, on the main looper as the
 * real client does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The one database of the process. The tree is held in {@link #root} and never changed in place:
 * every write builds new maps along its path, so a snapshot can keep the nodes it was given.
 * A test starts from an empty tree by setting the static {@code instance} field back to null.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Query> queries = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();
    /** Null when empty, else a map in key order whose values are leaves or further maps. */
    private Object root;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, LocalTree.parse(path));
    }

    /** Puts a tree value (null removes) at the path and tells each listener whose view changed. */
    synchronized void write(List<String> path, Object value) {
        Object before = root;
        root = LocalTree.put(root, path, 0, value);
        for (int i = 0; i < queries.size(); i++) {
            Query query = queries.get(i);
            Object after = query.select(root);
            if (!Objects.equals(query.select(before), after)) deliver(listeners.get(i), query.snapshot(after), true);
        }
    }

    /** Hands the listener the current view of the query; a lasting listener also gets later changes. */
    synchronized void listen(Query query, ValueEventListener listener, boolean lasting) {
        if (lasting) {
            queries.add(query);
            listeners.add(listener);
        }
        deliver(listener, query.snapshot(query.select(root)), lasting);
    }

    /** Stops telling the listener of changes at the query's path, including those not yet delivered. */
    synchronized void unlisten(Query query, ValueEventListener listener) {
        for (int i = queries.size() - 1; i >= 0; i--) {
            if (listeners.get(i) == listener && queries.get(i).path.equals(query.path)) {
                queries.remove(i);
                listeners.remove(i);
            }
        }
    }

    private void deliver(ValueEventListener listener, DataSnapshot snapshot, boolean lasting) {
        mainHandler.post(() -> {
            synchronized (this) {
                if (lasting && !listeners.contains(listener)) return;
            }
            listener.onDataChange(snapshot);
        });
    }
}
