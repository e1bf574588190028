/* Local stand-in for Firebase Realtime Database's ValueEventListener callback interface. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
