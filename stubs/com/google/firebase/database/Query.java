/* Local stand-in for Firebase Realtime Database's Query: a path with an optional orderByChild and
 * limit, read from and listened to on the in-memory LocalTree. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final List<String> path;
    private final String orderBy; // child path to sort by, or null for key order
    private final int limit;      // 0 means no limit
    private final boolean fromEnd; // true for limitToLast

    Query(List<String> path, String orderBy, int limit, boolean fromEnd) {
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
        this.orderBy = orderBy;
        this.limit = limit;
        this.fromEnd = fromEnd;
    }

    public Query orderByChild(String child) {
        return new Query(path, child, limit, fromEnd);
    }

    public Query limitToFirst(int limit) {
        checkLimit(limit);
        return new Query(path, orderBy, limit, false);
    }

    public Query limitToLast(int limit) {
        checkLimit(limit);
        return new Query(path, orderBy, limit, true);
    }

    /** Delivers the current value on the main thread, then again after every change it sees. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        LocalTree.addListener(this, listener, false);
        return listener;
    }

    /** Delivers the current value once on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        LocalTree.addListener(this, listener, true);
    }

    /** Stops deliveries to listener at this path, including ones already posted. */
    public void removeEventListener(ValueEventListener listener) {
        LocalTree.removeListener(this, listener);
    }

    private static void checkLimit(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive number");
        }
    }

    boolean isPlain() {
        return orderBy == null && limit == 0;
    }

    boolean sameSpec(Query other) {
        return Objects.equals(orderBy, other.orderBy) && limit == other.limit && fromEnd == other.fromEnd;
    }

    String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** What this query sees of the value stored at its path. */
    DataSnapshot view(Object value) {
        if (isPlain() || !(value instanceof Map)) {
            return new DataSnapshot(key(), value, null);
        }
        final Map<?, ?> map = (Map<?, ?>) value;
        List<String> keys = LocalTree.sortedKeys(map);
        if (orderBy != null) {
            final List<String> childPath = LocalTree.split(orderBy);
            Collections.sort(keys, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    int c = LocalTree.compareValues(LocalTree.valueAt(map.get(a), childPath),
                            LocalTree.valueAt(map.get(b), childPath));
                    return c != 0 ? c : LocalTree.KEY_ORDER.compare(a, b);
                }
            });
        }
        if (limit > 0 && keys.size() > limit) {
            keys = fromEnd ? keys.subList(keys.size() - limit, keys.size()) : keys.subList(0, limit);
        }
        Map<String, Object> kept = new HashMap<>();
        for (String key : keys) {
            kept.put(key, map.get(key));
        }
        return new DataSnapshot(key(), kept, new ArrayList<>(keys));
    }
}
