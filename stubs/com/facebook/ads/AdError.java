// Stand-in for the Facebook audience SDK's ad error (an ad service, not served here).
package com.facebook.ads;

/**
 * Carries no error code, unlike the SDK's AdError.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
