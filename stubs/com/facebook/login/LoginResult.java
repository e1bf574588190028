/* Plain stand-in for Facebook's LoginResult: the outcome of a successful sign-in. */
package com.facebook.login;

public final class LoginResult {
}
