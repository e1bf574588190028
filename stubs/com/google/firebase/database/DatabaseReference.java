/* Local stand-in for Firebase Realtime Database's DatabaseReference: a location in the in-memory
 * LocalTree that can be read, listened to and written. */
package com.google.firebase.database;

import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(List<String> path) {
        super(path, null, 0, false);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(LocalTree.join(this.path, path));
    }

    /** A child with a new unique key; keys made later sort after earlier ones. */
    public DatabaseReference push() {
        return child(LocalTree.pushKey());
    }

    /** Stores null, String, Number, Boolean, Map or List here; null or an empty map deletes. */
    public void setValue(Object value) {
        LocalTree.write(path, value);
    }

    /** The last path segment, or null for the root. */
    public String getKey() {
        return key();
    }
}
