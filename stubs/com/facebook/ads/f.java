// Stand-in for the Facebook audience SDK's banner (an ad service, not served here): holds nothing.
package com.facebook.ads;

public class f implements Ad {
    /** Releases the banner. */
    public void a() {
    }
}
