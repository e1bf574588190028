/* Local stand-in for the legacy Firebase client's DataSnapshot: wraps the local
 * com.google.firebase.database DataSnapshot. */
package com.firebase.client;

public class DataSnapshot {
    private final com.google.firebase.database.DataSnapshot snapshot;

    DataSnapshot(com.google.firebase.database.DataSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(snapshot.child(path));
    }

    /** String, Long, Double, Boolean, Map or null. */
    public Object getValue() {
        return snapshot.getValue();
    }
}
