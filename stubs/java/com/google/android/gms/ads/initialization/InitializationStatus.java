/* Stand-in for the Google Mobile Ads SDK, which is not to be had here. No ad server exists, so no ad loads. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
