/* Plain stand-in for Google Mobile Ads' AdView: an empty frame that layouts can hold; no ad is ever served here. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sends no request: the banner stays empty and no listener is ever answered. */
    public void loadAd(AdRequest request) {
    }

    /** The listener is never called, since a banner load gets no answer here. */
    public void setAdListener(AdListener listener) {
    }
}
