/*
 * Covers the helpline screen and the options menu, using the fare screen for the menu. Each action
 * is checked through the intent it starts, the toast it shows or whether the screen finishes.
 */
package track.my.train.live.status.train.tracker;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import track.my.train.live.status.train.tracker.CreationAppsLLC.Privacy_Policy_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelplineAndMenuTest extends AppTest {

    @Test
    public void eachHelplineButtonDialsItsNumber() {
        RailwayHelplineActivity screen = open(RailwayHelplineActivity.class);
        int[] buttons = {R.id.btnIv1, R.id.btnIv2, R.id.btnIv3, R.id.btnIv4, R.id.btnIv5, R.id.btnIv6};
        // Matched to the buttons by index: each tap must start a dial intent for the number at the
        // same position, leaving the call itself to the dialer.
        String[] numbers = {"139", "138", "1800-111-139", "1072", "7556610661", "9717630982"};
        for (int i = 0; i < buttons.length; i++) {
            tap(screen, buttons[i]);
            Intent dial = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + numbers[i], dial.getDataString());
        }
    }

    @Test
    public void theMenuSharesRatesShowsThePrivacyPageMailsAndGoesUp() {
        TrainFareActivity screen = open(TrainFareActivity.class);

        shadowOf(screen).clickMenuItem(R.id.share);
        // Share and contact wrap their intents in a chooser, so the real intent is read from its
        // EXTRA_INTENT extra.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=track.my.train.live.status.train.tracker"));

        shadowOf(screen).clickMenuItem(R.id.rate);
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());

        shadowOf(screen).clickMenuItem(R.id.contact);
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());

        shadowOf(screen).clickMenuItem(R.id.privacy);
        // Privacy starts an explicit intent, so it is opened as the system would, and the web
        // view's last loaded page is checked.
        Privacy_Policy_activity privacy = follow(screen, Privacy_Policy_activity.class);
        assertEquals("https://policy-site.example/privacy", shadowOf((android.webkit.WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());

        // With no network, rate must show the toast and start nothing; home then finishes the
        // screen.
        offline();
        shadowOf(screen).clickMenuItem(R.id.rate);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
