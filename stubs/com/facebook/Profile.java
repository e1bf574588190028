/* Plain stand-in for Facebook's Profile: the id and name of the locally signed-in user. */
package com.facebook;

public final class Profile {
    private static Profile current;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Null when nobody is signed in. */
    public static Profile getCurrentProfile() {
        return current;
    }

    /** Replaces the current profile and, if it changed, tells the active ProfileTrackers. */
    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        if (old != profile) {
            ProfileTracker.notifyTrackers(old, profile);
        }
    }
}
