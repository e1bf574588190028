/* Plain stand-in for Google Mobile Ads' PublisherAdRequest: an empty request, since no ad is ever served here. */
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {
    private PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
