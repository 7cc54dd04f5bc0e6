// Stand-in for the Facebook audience SDK's interstitial (an ad service, not served here): it
// requests nothing, reports itself loaded and shows nothing.
package com.facebook.ads;

import android.content.Context;

public class i implements Ad {
    private l listener;

    public i(Context context, String placementId) {
    }

    /** Keeps the listener. */
    public void a(l listener) {
        this.listener = listener;
    }

    /** Loads the ad and tells the listener it loaded. */
    public void a() {
        if (listener != null) {
            listener.a(this);
        }
    }

    /** Shows the ad: there is none to show. */
    public void b() {
    }
}
