/* Plain stand-in for Facebook's ProfileTracker: told when the current Profile changes, from construction until stopTracking. */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
    private static final List<ProfileTracker> ACTIVE = new ArrayList<>();

    protected ProfileTracker() {
        ACTIVE.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        ACTIVE.remove(this);
    }

    /** Works on a copy, since a tracker may stop tracking from inside its callback. */
    static void notifyTrackers(Profile oldProfile, Profile currentProfile) {
        for (ProfileTracker tracker : new ArrayList<>(ACTIVE)) {
            tracker.onCurrentProfileChanged(oldProfile, currentProfile);
        }
    }
}
