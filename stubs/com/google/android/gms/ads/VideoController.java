/* Plain stand-in for Google Mobile Ads' VideoController: no ad video ever plays here. */
package com.google.android.gms.ads;

public final class VideoController {
    /** The callbacks are never called, since there is never a video. */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
