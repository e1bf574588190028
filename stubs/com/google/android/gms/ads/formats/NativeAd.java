/* Plain stand-in for Google Mobile Ads' NativeAd: only holds the Image type that native ads hand out. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
