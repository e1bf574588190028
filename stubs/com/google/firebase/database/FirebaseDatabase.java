/* Local stand-in for Firebase Realtime Database's FirebaseDatabase: hands out references into the
 * in-memory LocalTree (loaded from the file named by system property "firebase.database.file"). */
package com.google.firebase.database;

import java.util.ArrayList;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<String>());
    }

    /** Path segments are separated by "/"; empty segments are ignored, so "" is the root. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(LocalTree.split(path));
    }
}
