// Stand-in for the Facebook audience SDK's interstitial (an ad service, not served here): it
// requests nothing, reports itself loaded and shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Tells the listener the ad loaded. */
    public void loadAd() {
        if (listener != null) {
            // Reports loaded at once, with no request; the SDK loads asynchronously or calls
            // onError.
            listener.onAdLoaded(this);
        }
    }

    /** There is no ad to show. */
    public void show() {
    }
}
