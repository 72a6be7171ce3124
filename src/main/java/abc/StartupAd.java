/*
 * Starts loading one interstitial as soon as it is constructed and keeps it once the load callback
 * hands it over. showAd shows it at most once. Banners are separate: each showBannerAd call adds a
 * new view to the given layout and requests an ad for it.
 */
package abc;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import track.my.train.live.status.train.tracker.CreationAppsLLC.CreationAppsLLC_Const;

/** The interstitial loaded at start-up, shown between screens, and the banner of some screens. */
public class StartupAd {
    /**
     * Null while loading, after a failed load, and after the ad has been shown.
     */
    public Interstitial interstitial;

    public StartupAd(Activity activity) {
        Interstitial.load(activity, CreationAppsLLC_Const.interstitialAdUnitId, new AdRequest.Builder().build(), new InterstitialLoadCallback() {
            @Override
            public void onAdLoaded(Interstitial ad) {
                interstitial = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitial = null;
            }
        });
    }

    public void showAd(Activity activity) {
        if (interstitial != null) {
            interstitial.show(activity);
            // Cleared once shown, so later calls do nothing until a new StartupAd loads another
            // ad.
            interstitial = null;
        }
    }

    public void showBannerAd(Activity activity, RelativeLayout layout) {
        AdView adView = new AdView(activity);
        // The view is added to the layout before the request is made.
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
