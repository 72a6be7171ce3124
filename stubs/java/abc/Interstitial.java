/* Stand-in for the Google Mobile Ads SDK, which is not to be had here. No ad server exists, so no ad loads. */
package abc;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class Interstitial {
    public FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialLoadCallback loadCallback) {
        loadCallback.onAdFailedToLoad(new LoadAdError("No ad server for " + adUnitId));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
    }
}
