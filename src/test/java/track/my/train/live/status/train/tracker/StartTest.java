/*
 * Covers app start-up: the launcher splash, the purchase screen it hands over to, and the main
 * screen's buttons. passTime advances the main looper's clock so the splash's delayed work runs,
 * and tests can check that nothing starts before the delay ends. The online and offline runs
 * differ in whether SplashActivity.startupAd is set. Both runs must reach the purchase screen at
 * the three-second mark.
 */
package track.my.train.live.status.train.tracker;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import track.my.train.live.status.train.tracker.CreationAppsLLC.CreationAppsLLC_Const;
import track.my.train.live.status.train.tracker.CreationAppsLLC.Purchase_Activity;
import track.my.train.live.status.train.tracker.CreationAppsLLC.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /**
     * Idling for a duration runs only the main-looper tasks due within that many seconds, so a
     * test can stop just short of a delay.
     */
    static void passTime(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void onlineTheLauncherSplashTriesAnAdThenOpensThePurchaseScreen() {
        // Resolving a launcher intent for the app's package confirms that SplashActivity is the
        // entry point, and the splash is then opened with that same intent.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);
        SplashActivity splash = open(SplashActivity.class, launch);
        // When online, the start-up ad is already set at creation, and no screen has been started
        // yet.
        assertNotNull(SplashActivity.startupAd);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // After three seconds, the purchase screen starts, the splash finishes itself, and
        // splashState is 1.
        passTime(3);
        follow(splash, Purchase_Activity.class);
        assertTrue(splash.isFinishing());
        assertEquals(1, CreationAppsLLC_Const.splashState);
    }

    @Test
    public void offlineTheSplashOpensThePurchaseScreenAfterItsDelay() {
        offline();
        SplashActivity splash = open(SplashActivity.class);
        assertNull(SplashActivity.startupAd);
        // Nothing starts after two seconds but something starts by the third, so the offline delay
        // ends between two and three seconds.
        passTime(2);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        passTime(1);
        follow(splash, Purchase_Activity.class);
    }

    @Test
    public void theFreeStartOpensTheMainScreenWhoseButtonsOpenEveryScreen() {
        Purchase_Activity purchase = open(Purchase_Activity.class);
        tap(purchase, R.id.card_start);
        MainActivity main = follow(purchase, MainActivity.class);
        // buttons and screens are parallel arrays: entry i of one must match entry i of the other,
        // so a new button needs its screen at the same index.
        int[] buttons = {R.id.btnTrainsBetweenStations, R.id.btnTrainFare, R.id.btnTrainStatus, R.id.btnTrainClasses,
                R.id.btnSeatAvailability, R.id.btnPnrStatus, R.id.btnRailwayHelpline};
        Class<?>[] screens = {TrainsBetweenStationsActivity.class, TrainFareActivity.class, CheckTrainStatusActivity.class,
                FindTrainClassesActivity.class, CheckSeatAvailabilityActivity.class, PNRStatusActivity.class, RailwayHelplineActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(main, buttons[i]);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the screen started by its own tap.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Opening each target with the intent that was started, and finding its toolbar, shows
            // the screen can be built from that intent.
            assertNotNull(open(screens[i].asSubclass(android.app.Activity.class), started).findViewById(R.id.toolbar));
        }
    }
}
