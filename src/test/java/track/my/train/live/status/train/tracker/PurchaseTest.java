/*
 * Exercises the purchase screen. With the default billing client a tap on pay leaves premium off.
 * With PaidBillingClient swapped in, the purchase completes, and the splash screen then starts no
 * ad and moves on to the purchase screen. The first test also follows the privacy link and tries
 * each button of the exit dialog that back opens, both online and offline.
 */
package track.my.train.live.status.train.tracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import abc.AcknowledgeListener;
import abc.AcknowledgeParams;
import abc.PremiumManager;
import abc.PurchaseUpdateListener;
import track.my.train.live.status.train.tracker.CreationAppsLLC.Privacy_Policy_activity;
import track.my.train.live.status.train.tracker.CreationAppsLLC.Purchase_Activity;
import track.my.train.live.status.train.tracker.CreationAppsLLC.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PurchaseTest extends AppTest {

    /** Test code alone: a store that sells the product and acknowledges the purchase. */
    static class PaidBillingClient extends BillingClient {
        /**
         * Passes the listener to BillingClient; launchBillingFlow later reports through the
         * inherited listener field.
         */
        PaidBillingClient(PurchaseUpdateListener listener) {
            super(listener);
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            BillingResult ok = new BillingResult(BillingResponseCode.OK, "");
            // Reports at once, inside the call, one PURCHASED purchase of the premium product, so
            // the screen's update listener runs before tap() returns.
            listener.onPurchasesUpdated(ok, Collections.singletonList(new Purchase(Purchase.PurchaseState.PURCHASED, false,
                    Collections.singletonList(PremiumManager.productId), "token")));
            return ok;
        }

        @Override
        public void acknowledgePurchase(AcknowledgeParams params, AcknowledgeListener listener) {
            // Answers OK straight away, so an acknowledgement completes without waiting.
            listener.onAcknowledged(new BillingResult(BillingResponseCode.OK, ""));
        }
    }

    @Test
    public void payingLeavesPremiumOffAndTheExitDialogAnswersItsButtons() {
        Purchase_Activity screen = open(Purchase_Activity.class);
        tap(screen, R.id.card_pay);
        assertFalse(new PremiumManager(screen).isPremium());

        tap(screen, R.id.txt_privacy);
        follow(screen, Privacy_Policy_activity.class);

        screen.onBackPressed();
        // No closes the dialog and keeps the screen open.
        dialog().findViewById(R.id.cv_no).performClick();
        assertFalse(dialog().isShowing());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        // Rate opens the store page for the app's package; offline, the same button must show the
        // toast and start nothing.
        dialog().findViewById(R.id.cv_rate).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=track.my.train.live.status.train.tracker", store.getDataString());

        offline();
        screen.onBackPressed();
        dialog().findViewById(R.id.cv_rate).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.onBackPressed();
        dialog().findViewById(R.id.cv_yes).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPaidPurchaseMakesThePremiumAndTheSplashThenSkipsTheAds() {
        Purchase_Activity screen = open(Purchase_Activity.class);
        // Swapped in before the tap so that the pay button reaches the fake store.
        screen.billingClient = new PaidBillingClient(screen);
        tap(screen, R.id.card_pay);
        assertTrue(new PremiumManager(screen).isPremium());

        SplashActivity splash = open(SplashActivity.class);
        // With premium on, the splash loads no startup ad, and after three seconds of clock time
        // it starts the purchase screen and nothing else.
        assertNull(SplashActivity.startupAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        follow(splash, Purchase_Activity.class);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
