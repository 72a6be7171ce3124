/*
 * Tests the fare search, from the train and station picks through FareDisplayActivity, and the
 * fare search history. searchKotaToDelhi fills the three fields and taps Search, which starts the
 * fare screen and records a history entry; fares follows that start and waits for the list
 * adapter. Other tests check that the history survives reopening the screen and that deletion
 * lasts, the order in which incomplete picks are refused, the not-found text, and the loading
 * dialog when the screen is left.
 */
package track.my.train.live.status.train.tracker;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class TrainFareTest extends AppTest {
    /**
     * The expected rows are in "class|₹ fare" form. Both the direct search and the history reopen
     * must produce this same list.
     */
    static final List<String> KOTA_TO_DELHI = Arrays.asList("1A|₹ 2197", "2A|₹ 1323", "3A|₹ 970");

    /**
     * It takes any Activity because both the search screen and a history row start the fare
     * screen.
     */
    static FareDisplayActivity fares(android.app.Activity from) throws Exception {
        FareDisplayActivity display = follow(from, FareDisplayActivity.class);
        waitFor(() -> display.fareRecyclerView.getAdapter() != null);
        return display;
    }

    /**
     * It returns right after the tap without following the started screen, so callers can first
     * inspect the intent or the history.
     */
    static TrainFareActivity searchKotaToDelhi() {
        TrainFareActivity screen = open(TrainFareActivity.class);
        pick(screen.trainNoInput, "12951", "12951-Mumbai Central New Delhi Rajdhani Express");
        pick(screen.fromStationInput, "kota", "KOTA-Kota Junction");
        pick(screen.toStationInput, "delhi", "NDLS-New Delhi");
        tap(screen, R.id.btnSearch);
        return screen;
    }

    @Test
    public void listsTheFaresOfTheJourneyAndTheBreakupOfOne() throws Exception {
        TrainFareActivity screen = searchKotaToDelhi();
        Intent intent = shadowOf(screen).peekNextStartedActivity();
        // The station extras carry only the code before the dash, so "KOTA-Kota Junction" becomes
        // "KOTA".
        assertEquals(Arrays.asList("12951", "KOTA", "NDLS"),
                Arrays.asList(intent.getStringExtra("trainNo"), intent.getStringExtra("fromVal"), intent.getStringExtra("toVal")));
        FareDisplayActivity display = fares(screen);

        assertEquals(KOTA_TO_DELHI, rows(display.fareRecyclerView));
        assertEquals(View.GONE, display.notFoundText.getVisibility());
        // Row 1 is 2A at ₹ 1323, and its breakup adds up to that fare: 1165 + 50 + 45 + 63 = 1323.
        tapRow(display.fareRecyclerView, 1, 0);
        assertEquals(Arrays.asList("Base Fare|₹ 1165", "Reservation Charges|₹ 50", "Superfast Charges|₹ 45", "GST|₹ 63"),
                rows(dialog().findViewById(R.id.rvBreakUpPrice)));
        dialog().findViewById(R.id.btnYes).performClick();
        assertFalse(dialog().isShowing());
    }

    @Test
    public void historyReopensTheFaresAndDeletesThemForGood() throws Exception {
        TrainFareActivity screen = searchKotaToDelhi();
        // The history title is built from codes as "train-FROM > TO".
        assertEquals("12951-KOTA > NDLS", screen.historyItems.get(0).getTitle());

        // A newly opened screen already has the entry, so the history outlives the activity that
        // recorded it.
        TrainFareActivity again = open(TrainFareActivity.class);
        assertEquals(1, again.historyItems.size());
        tapRow(again.historyList, 0, R.id.btnSearch);
        assertEquals(KOTA_TO_DELHI, rows(fares(again).fareRecyclerView));

        // After the delete, yet another new screen finds no entries, so the deletion is stored
        // too.
        tapRow(again.historyList, 0, R.id.btnDelete);
        assertEquals(0, again.historyList.getAdapter().getItemCount());
        assertEquals(0, open(TrainFareActivity.class).historyItems.size());
    }

    @Test
    public void aWrongPickIsRefused() {
        TrainFareActivity screen = open(TrainFareActivity.class);
        // Picks are checked in order: train, then from station, then to station. Each tap reports
        // only the first failing field, and no refused search adds history.
        screen.trainNoInput.setText("12951");
        tap(screen, R.id.btnSearch);
        assertEquals("Select Correct Train number", ShadowToast.getTextOfLatestToast());
        pick(screen.trainNoInput, "12951", "12951-Mumbai Central New Delhi Rajdhani Express");
        tap(screen, R.id.btnSearch);
        assertEquals("Select Correct From Station", ShadowToast.getTextOfLatestToast());
        pick(screen.fromStationInput, "kota", "KOTA-Kota Junction");
        tap(screen, R.id.btnSearch);
        assertEquals("Select Correct To Station", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.historyItems.size());
    }

    @Test
    public void aJourneyTheTrainDoesNotMakeShowsTheNotFoundText() throws Exception {
        // The reverse direction, NDLS to KOTA, yields no fares, so the not-found text is visible
        // once the adapter is set.
        FareDisplayActivity display = open(FareDisplayActivity.class,
                new Intent().putExtra("trainNo", "12951").putExtra("fromVal", "NDLS").putExtra("toVal", "KOTA"));
        waitFor(() -> display.fareRecyclerView.getAdapter() != null);
        assertEquals(View.VISIBLE, display.notFoundText.getVisibility());
    }

    @Test
    public void leavingTheFaresWhileTheyLoadClosesTheirDialog() throws Exception {
        // The socket from silentServer is handed to leaveWhileLoading together with a fare screen
        // set up with the same extras as a normal KOTA to NDLS search.
        ServerSocket silent = silentServer();
        leaveWhileLoading(Robolectric.buildActivity(FareDisplayActivity.class,
                new Intent().putExtra("trainNo", "12951").putExtra("fromVal", "KOTA").putExtra("toVal", "NDLS")).setup(), silent);
    }
}
