/* Local stand-in for the legacy Firebase client's FirebaseError. The local tree never refuses a
 * read, so onCancelled is not called; the class exists for the listener signature. */
package com.firebase.client;

public class FirebaseError {
    private final String message;

    FirebaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
