/* Plain stand-in for Google Mobile Ads' PublisherAdView: an empty banner frame, like AdView; no ad is ever served here. */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.AdView;

public class PublisherAdView extends AdView {
    public PublisherAdView(Context context) {
        super(context);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sends no request: the banner stays empty and no listener is ever answered. */
    public void loadAd(PublisherAdRequest request) {
    }
}
