// Stand-in for the Facebook audience SDK's interstitial listener (an ad service, not served here).
package com.facebook.ads;

public interface l {
    /** The ad loaded. */
    void a(Ad ad);

    /** The ad failed to load. */
    void a(Ad ad, c adError);

    /** The ad was clicked. */
    void b(Ad ad);

    /** An impression was logged. */
    void c(Ad ad);

    /** The ad was displayed. */
    void d(Ad ad);

    /** The ad was dismissed. */
    void e(Ad ad);
}
