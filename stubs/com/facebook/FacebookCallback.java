/* Plain stand-in for Facebook's FacebookCallback: told how a sign-in ended. */
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
