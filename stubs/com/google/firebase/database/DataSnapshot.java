/*
 * Stand-in for the Firebase Realtime Database client's DataSnapshot: no Firebase server is
 * reachable from this machine, so a snapshot holds a node of the in-process tree.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The data at one location when it was read. Never changes, as the tree's nodes never do. */
public class DataSnapshot {
    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return node != null;
    }

    /** The children in key order (integer keys first, by number; then the others, as text). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
            }
        }
        return children;
    }

    /** A String, Long, Double or Boolean; a HashMap for a node with children, or an ArrayList for one keyed 0, 1, 2...; null when empty. */
    public Object getValue() {
        return LocalTree.toPlain(node);
    }

    /** The data as the given type: an object is filled through its setters (or public fields) by property name. */
    public <T> T getValue(Class<T> valueType) {
        @SuppressWarnings("unchecked")
        T value = (T) LocalTree.toType(node, valueType);
        return value;
    }
}
