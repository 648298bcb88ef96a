/*
 * Stand-in for the Firebase Realtime Database client's Query: no Firebase server is reachable
 * from this machine, so a query reads the in-process tree of FirebaseDatabase and filters the
 * children itself.
 */
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** A location, optionally narrowed to the children whose child {@code orderBy} equals a value. */
public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final Object equalTo;

    Query(FirebaseDatabase database, List<String> path, String orderBy, Object equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String path) {
        return new Query(database, this.path, path, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    /** Called now with the current data and again after each change to it, on the main looper. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, true);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(this, listener);
    }

    /** Called once with the current data, on the main looper. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, false);
    }

    /** Nothing to do: all the data is already on this machine. */
    public void keepSynced(boolean keepSynced) {
    }

    /** The node this query shows in the given tree (null when nothing is there or nothing matches). */
    Object select(Object root) {
        Object node = LocalTree.get(root, path);
        if (equalTo == null) return node;
        if (!(node instanceof Map)) return null;
        List<String> childPath = LocalTree.parse(orderBy);
        TreeMap<String, Object> matches = new TreeMap<>(LocalTree.KEY_ORDER);
        for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
            if (equalTo.equals(LocalTree.get(child.getValue(), childPath))) {
                matches.put((String) child.getKey(), child.getValue());
            }
        }
        return matches.isEmpty() ? null : matches;
    }

    DataSnapshot snapshot(Object node) {
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), node);
    }
}
