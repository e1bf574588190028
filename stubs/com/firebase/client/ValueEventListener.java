/* Local stand-in for the legacy Firebase client's ValueEventListener callback interface. */
package com.firebase.client;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(FirebaseError error);
}
