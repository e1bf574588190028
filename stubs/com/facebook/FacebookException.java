/* Plain stand-in for Facebook's FacebookException: the error a sign-in callback may receive. */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
