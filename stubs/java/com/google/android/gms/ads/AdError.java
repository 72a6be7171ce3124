/* Stand-in for the Google Mobile Ads SDK, which is not to be had here. No ad server exists, so no ad loads. */
package com.google.android.gms.ads;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
