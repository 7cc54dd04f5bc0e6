// Stand-in for the Facebook audience SDK's banner (an ad service, not served here): holds nothing.
package com.facebook.ads;

/**
 * Not a View here, unlike the SDK's banner.
 */
public class AdView implements Ad {
    public void destroy() {
    }
}
