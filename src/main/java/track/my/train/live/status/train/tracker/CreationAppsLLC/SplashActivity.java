/*
 * Runs the launch screen: it gathers ad consent, loads an interstitial ad for non-premium users,
 * and then opens Purchase_Activity. With a network, requestConsent updates consent info and stores
 * an "ads_const" flag in the "pref_ads" preferences. It then shows a consent form, initializes the
 * ads SDK, or goes straight to loadAdOrContinue, while an offline start uses a fixed delay
 * instead. The adPending flag is shared by the ad-load callback and the delayed fallbacks, so once
 * one of them navigates and clears it, the others do nothing.
 */
package track.my.train.live.status.train.tracker.CreationAppsLLC;

import abc.ConsentDialog;
import abc.ConsentFormError;
import abc.ConsentRequestParams;
import abc.ConsentState;
import abc.Interstitial;
import abc.InterstitialLoadCallback;
import abc.MessagingPlatform;
import abc.PremiumManager;
import abc.StartupAd;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.concurrent.atomic.AtomicBoolean;

import track.my.train.live.status.train.tracker.R;

public class SplashActivity extends AppCompatActivity {

    public static StartupAd startupAd;
    /**
     * Delay for the plain transition. scheduleMainTransition multiplies it by 1000, so 3 gives
     * 3000 ms.
     */
    public int delaySeconds = 3;
    /**
     * Set true by loadInterstitialAd and cleared by either navigate method. Every delayed fallback
     * and the ad-loaded callback test it before navigating.
     */
    public boolean adPending = false;
    public AdRequest adRequest;
    public Interstitial interstitialAd;
    public PremiumManager premiumManager;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Makes initializeAds run its body at most once per activity instance, even if consent
     * callbacks call it again.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);

    public ConsentState consentInformation;
    public ConsentDialog consentForm;

    /**
     * For non-premium users, posts a 5-second timeout and starts the interstitial load. The
     * timeout reads adPending only when it runs, after loadInterstitialAd has set it, so it
     * navigates only if nothing else has by then. Premium users get the plain timed transition.
     */
    public void loadAdOrContinue() {
        if (!premiumManager.isPremium()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override public void run() {
                    if (adPending) {
                        navigateToPurchase();
                    }
                }
            }, 5000);
            loadInterstitialAd();
            startupAd = new StartupAd(this);
        } else  {
            scheduleMainTransition();
        }
    }

    /**
     * The default back handling runs first, then exitApp terminates the whole process.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitApp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow(); // in Activity's onCreate() for instance
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.splashactivity);
        // Reset on each creation. Set to 1 by both navigate methods and by ad dismissal.
        CreationAppsLLC_Const.splashState = 0;
        premiumManager = new PremiumManager(this);
        prefs = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Offline users skip consent and ads entirely and reach the purchase screen after
        // delaySeconds.
        if (isNetworkAvailable()) {
            requestConsent();
        } else  {
            scheduleMainTransition();
        }
    }

    public void scheduleMainTransition() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override public void run() {
                navigateToPurchase();
            }
        }, delaySeconds * 1000);
    }

    /**
     * Registers the full-screen callbacks and shows the ad over the purchase screen that was
     * started just before. This activity finishes when the ad is dismissed or fails to show, and
     * the reference is cleared once the ad is displayed.
     */
    public void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.e("TAG", "The ad was dismissed.");
                    finish();
                    CreationAppsLLC_Const.splashState = 1;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.e("TAG", "The ad failed to show.");
                    finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    interstitialAd = null;
                    Log.e("TAG", "The ad was shown.");
                }
            });
        }
        interstitialAd.show(this);
    }

    public void requestConsent() {
        ConsentRequestParams params = new ConsentRequestParams.Builder().setTagForUnderAgeOfConsent(false).build();
        consentInformation = MessagingPlatform.getConsentInformation(this);
        // "ads_const" ends as 0 only when the status is NOT_REQUIRED and no form is available. An
        // available form always overwrites it with 1, so NOT_REQUIRED plus a form writes 0, then
        // 1, then loads the form.
        consentInformation.requestConsentInfoUpdate(this, params, new ConsentState.UpdateSuccessListener() {
            @Override public void onUpdated() {
                if (consentInformation.getConsentStatus() == ConsentState.NOT_REQUIRED) {
                    prefsEditor.putInt("ads_const", 0);
                    prefsEditor.commit();
                } else  {
                    prefsEditor.putInt("ads_const", 1);
                    prefsEditor.commit();
                }
                if (consentInformation.isConsentFormAvailable()) {
                    prefsEditor.putInt("ads_const", 1);
                    prefsEditor.commit();
                    loadConsentForm();
                } else if (!consentInformation.canRequestAds()) {
                    // When ads may be requested, initializeAds below goes on instead.
                    loadAdOrContinue();
                }
                // Runs independently of the branch above. With a form available and ads allowed,
                // both the form load and initializeAds start.
                if (consentInformation.canRequestAds()) {
                    initializeAds();
                }
            }
        }, new ConsentState.UpdateFailureListener() {
                    // A failed consent update goes on without consent: non-premium users try the
                    // ad, and premium users get the timed transition.
                    @Override public void onUpdateFailed(ConsentFormError error) {
                        continueAfterConsent();
                    }
                });
    }

    public void continueAfterConsent() {
        if (!premiumManager.isPremium()) {
            loadAdOrContinue();
        } else {
            scheduleMainTransition();
        }
    }

    /**
     * Moves the task to the back, finishes, then kills the process. System.exit is reached only if
     * killProcess has not already ended it.
     */
    public void exitApp() {
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Clears adPending so pending timers do nothing, opens the purchase screen and finishes this
     * one.
     */
    public void navigateToPurchase() {
        adPending = false;
        CreationAppsLLC_Const.splashState = 1;
        startActivity(new Intent(this, Purchase_Activity.class));
        finish();
    }

    /**
     * Same as navigateToPurchase but keeps this activity alive, because the interstitial is shown
     * from it afterwards.
     */
    public void navigateToPurchaseKeepOpen() {
        adPending = false;
        CreationAppsLLC_Const.splashState = 1;
        startActivity(new Intent(this, Purchase_Activity.class));
    }

    public final void loadInterstitialAd() {
        adRequest = new AdRequest.Builder().build();
        adPending = true;
        Interstitial.load(this, CreationAppsLLC_Const.interstitialAdUnitId, adRequest, new InterstitialLoadCallback() {
            @Override
            public void onAdLoaded(Interstitial ad) {
                interstitialAd = ad;
                // Shows the ad only if nothing has navigated yet and the process is at least
                // STARTED. An ad that loads in the background is stored but not shown, and the
                // 5-second timeout navigates instead.
                if (adPending && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    navigateToPurchaseKeepOpen();
                    adPending = false;
                    showInterstitial();
                    overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // After a load failure, waits 3 seconds and navigates unless the 5-second timeout
                // already has.
                interstitialAd = null;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override public void run() {
                        if (adPending) {
                            navigateToPurchase();
                        }
                    }
                }, 3000);
            }
        });
    }

    /**
     * The loaded form is shown only when the consent status equals 2. Dismissing it reloads the
     * form, records ads_const 1 and continues to the ad step. A load failure falls back to
     * continueAfterConsent.
     */
    public void loadConsentForm() {
        MessagingPlatform.loadConsentForm(this,
                new MessagingPlatform.FormLoadedListener() {
                    @Override public void onFormLoaded(ConsentDialog consentForm) {
                        SplashActivity.this.consentForm = consentForm;
                        if (consentInformation.getConsentStatus() == 2) {
                            consentForm.show(SplashActivity.this, new ConsentDialog.DismissListener() {
                                @Override
                                public void onDismissed(ConsentFormError formError) {
                                    loadConsentForm();
                                    prefsEditor.putInt("ads_const", 1);
                                    prefsEditor.commit();
                                    loadAdOrContinue();
                                }
                            });
                        }
                    }
                },
                new MessagingPlatform.FormFailedListener() {
                    @Override public void onFormLoadFailed(ConsentFormError error) {
                        continueAfterConsent();
                    }
                });
    }

    public void initializeAds() {
        // getAndSet returns the previous value, so only the first call proceeds. The SDK
        // completion callback is empty, and loadAdOrContinue runs without waiting for it.
        if (adsInitialized.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        loadAdOrContinue();
    }

    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
    }
}
