/*
 * Tests searching trains between two picked stations and opening one train's schedule. picked
 * opens the screen and picks both stations; search taps Search and waits for the train list
 * adapter on the same screen. The tests cover the listed rows and the intent from tapping one, the
 * swap control reversing the stations, refusal of stations not picked, an empty result, and the
 * loading dialog when the screen is left during loading.
 */
package track.my.train.live.status.train.tracker;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrainsBetweenStationsTest extends AppTest {

    /**
     * Each station gets the typed text and the suggestion to take, such as "ko" for "KOTA-Kota
     * Junction".
     */
    static TrainsBetweenStationsActivity picked(String typedFrom, String from, String typedTo, String to) {
        TrainsBetweenStationsActivity screen = open(TrainsBetweenStationsActivity.class);
        pick(screen.fromStationInput, typedFrom, from);
        pick(screen.toStationInput, typedTo, to);
        return screen;
    }

    /**
     * The results appear on this same activity, so there is nothing to follow; the adapter check
     * alone tells when they have arrived.
     */
    static void search(TrainsBetweenStationsActivity screen) throws Exception {
        tap(screen, R.id.btnSearch);
        waitFor(() -> screen.trainsRecyclerView.getAdapter() != null);
    }

    @Test
    public void listsTheTrainsBetweenTwoStationsAndOpensTheOneTapped() throws Exception {
        TrainsBetweenStationsActivity screen = picked("ko", "KOTA-Kota Junction", "mum", "MMCT-Mumbai Central");
        search(screen);

        // Each row joins the train number, name, departure, arrival, duration, running days and
        // classes with "|".
        assertEquals(Arrays.asList(
                "12952|New Delhi Mumbai Central Rajdhani Express|09:45 PM|08:35 AM|1Day 10hr 50min|Runs: Sun Mon Tue Wed Thu Fri Sat|Classes: 1A 2A 3A",
                "12954|August Kranti Rajdhani Express|09:55 PM|09:25 AM|1Day 11hr 30min|Runs: Sun Mon Tue Wed Thu Fri Sat|Classes: 1A 2A 3A"),
                rows(screen.trainsRecyclerView));
        assertEquals(View.GONE, screen.noMessageText.getVisibility());

        // Tapping row 1 starts TrainScheduleActivity with that row's train number and name as
        // extras.
        tapRow(screen.trainsRecyclerView, 1, 0);
        Intent schedule = shadowOf(screen).getNextStartedActivity();
        assertEquals(TrainScheduleActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals("12954", schedule.getStringExtra("trainNo"));
        assertEquals("August Kranti Rajdhani Express", schedule.getStringExtra("trainName"));
    }

    @Test
    public void swapSearchesTheOtherWay() throws Exception {
        TrainsBetweenStationsActivity screen = picked("ko", "KOTA-Kota Junction", "mum", "MMCT-Mumbai Central");
        // After the swap, the from field holds the former to station, and the search returns the
        // trains going the other way, 12951 and 12953, instead of 12952 and 12954.
        tap(screen, R.id.rlSwap);
        assertEquals("MMCT-Mumbai Central", screen.fromStationInput.getText().toString());
        search(screen);
        assertEquals(Arrays.asList("12951", "12953"), Arrays.asList(screen.trainList.get(0).getTrainNumber(), screen.trainList.get(1).getTrainNumber()));
    }

    @Test
    public void aStationNotPickedFromTheSuggestionsIsRefused() {
        TrainsBetweenStationsActivity screen = open(TrainsBetweenStationsActivity.class);
        // The from station is checked first; once it is picked, the to station fails next, and the
        // train list stays empty.
        screen.fromStationInput.setText("KOTA");
        tap(screen, R.id.btnSearch);
        assertEquals("Select Correct From Station", ShadowToast.getTextOfLatestToast());
        pick(screen.fromStationInput, "ko", "KOTA-Kota Junction");
        tap(screen, R.id.btnSearch);
        assertEquals("Select Correct To Station", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.trainList.isEmpty());
    }

    @Test
    public void aPairThatNoTrainJoinsShowsTheNotFoundText() throws Exception {
        // No train joins Howrah and Chennai: the adapter is set with zero rows and the not-found
        // text is visible.
        TrainsBetweenStationsActivity screen = picked("howr", "HWH-Howrah Junction", "chennai", "MAS-MGR Chennai Central");
        search(screen);
        assertEquals(View.VISIBLE, screen.noMessageText.getVisibility());
        assertEquals(0, screen.trainsRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void leavingWhileTheTrainsLoadClosesTheirDialog() throws Exception {
        ServerSocket silent = silentServer();
        // The screen is built through an ActivityController so that the controller itself, with
        // the silent socket, can be passed to leaveWhileLoading after Search is tapped.
        ActivityController<TrainsBetweenStationsActivity> screen = Robolectric.buildActivity(TrainsBetweenStationsActivity.class).setup();
        pick(screen.get().fromStationInput, "ko", "KOTA-Kota Junction");
        pick(screen.get().toStationInput, "mum", "MMCT-Mumbai Central");
        tap(screen.get(), R.id.btnSearch);
        leaveWhileLoading(screen, silent);
    }
}
