/* Plain stand-in for Facebook's CallbackManager: activity results are passed on here, but local sign-in never needs one. */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** Returns whether the result was handled. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
