/* Local stand-in for Firebase Realtime Database's DatabaseError. The local tree never refuses a
 * read, so onCancelled is not called; the class exists for the listener signature. */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
