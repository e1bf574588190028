/*
 * Holds the interstitial ad unit id as an instance field, read after constructing AdUnitIds.
 */
package com.evvivex.cricketliveline.Extras;

public class AdUnitIds {
    public String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000000";
}
