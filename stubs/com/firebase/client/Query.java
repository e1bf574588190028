/* Local stand-in for the legacy Firebase client's Query: forwards to the local
 * com.google.firebase.database Query, so both APIs share one in-memory tree. */
package com.firebase.client;

import com.google.firebase.database.DatabaseError;

public class Query {
    private final com.google.firebase.database.Query query;

    Query(com.google.firebase.database.Query query) {
        this.query = query;
    }

    /** Delivers the current value on the main thread, then again after every change. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        query.addValueEventListener(new Forward(listener));
        return listener;
    }

    /** Stops deliveries to listener at this path. */
    public void removeEventListener(ValueEventListener listener) {
        query.removeEventListener(new Forward(listener));
    }

    /** Hands the local tree's callbacks to a legacy listener; equal for the same listener. */
    private static final class Forward implements com.google.firebase.database.ValueEventListener {
        private final ValueEventListener listener;

        Forward(ValueEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
            listener.onDataChange(new DataSnapshot(snapshot));
        }

        @Override
        public void onCancelled(DatabaseError error) {
            listener.onCancelled(new FirebaseError(error.getMessage()));
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Forward && ((Forward) other).listener == listener;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(listener);
        }
    }
}
