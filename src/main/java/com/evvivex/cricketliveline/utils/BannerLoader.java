/*
 * Loads a banner ad into the view with id "ad" inside the given layout and asks for it again after
 * any load failure.
 */
package com.evvivex.cricketliveline.utils;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evvivex.cricketliveline.R;

public class BannerLoader {
    public void load(@NonNull View view) {
        AdView adview = view.findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is attached after the request starts. Each failure sends a new request at
        // once, with no count or delay.
        adview.loadAd(adRequest);
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Retry with a fresh request
                AdRequest adRequest1 = new AdRequest.Builder().build();
                adview.loadAd(adRequest1);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }
        });
    }
}
