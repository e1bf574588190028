/*
 * Holds the package's cloud-to-device message permission name as a constant.
 */
package com.evvivex.cricketliveline;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.evvivex.cricketliveline.permission.C2D_MESSAGE";
    }
}
