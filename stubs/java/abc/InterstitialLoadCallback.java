/* Stand-in for the Google Mobile Ads SDK, which is not to be had here. No ad server exists, so no ad loads. */
package abc;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialLoadCallback {
    public abstract void onAdLoaded(Interstitial ad);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);
}
