/* Plain stand-in for Google Mobile Ads' UnifiedNativeAd: the assets of a native ad; none is ever served here. */
package com.google.android.gms.ads.formats;

import java.util.List;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    /** Null when the ad has no icon. */
    public abstract NativeAd.Image getIcon();

    public abstract List<NativeAd.Image> getImages();

    /** Null when the ad has no price. */
    public abstract String getPrice();

    /** Null when the ad has no store. */
    public abstract String getStore();

    /** Null when the ad has no star rating. */
    public abstract Double getStarRating();

    /** Null when the ad has no advertiser. */
    public abstract String getAdvertiser();

    public abstract VideoController getVideoController();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
