/* Plain stand-in for Facebook Audience Network's AudienceNetworkAds: there is no ad service, so no process is an ads process. */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
