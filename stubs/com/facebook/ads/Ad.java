// Stand-in for the Facebook audience SDK's ad type (an ad service, not served here).
package com.facebook.ads;

public interface Ad {
}
