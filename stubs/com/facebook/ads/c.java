// Stand-in for the Facebook audience SDK's ad error (an ad service, not served here).
package com.facebook.ads;

public class c {
    private final String message;

    public c(String message) {
        this.message = message;
    }

    /** The error message. */
    public String b() {
        return message;
    }
}
