/*
 * Tests the train status search, the schedule screen it opens, and its search history.
 * searchTamilNadu picks train 12622 from the suggestions, taps Search, follows the started
 * TrainScheduleActivity and waits for its halt list adapter. The schedule test checks the header
 * fields, the halt rows, the class and quota lists, and the dialog listing stations passed between
 * halts. Other tests cover reopening and deleting history, refusing numbers not picked or edited
 * after a pick, and a train with no route.
 */
package track.my.train.live.status.train.tracker;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrainStatusTest extends AppTest {

    static TrainScheduleActivity searchTamilNadu(CheckTrainStatusActivity screen) throws Exception {
        pick(screen.trainNumberField, "tamil", "12622-Tamil Nadu Express");
        tap(screen, R.id.btnSearch);
        TrainScheduleActivity schedule = follow(screen, TrainScheduleActivity.class);
        // Callers read the lists straight after this returns, so the wait on the halt adapter is
        // what lets those reads see data.
        waitFor(() -> schedule.trainStatusList.getAdapter() != null);
        return schedule;
    }

    @Test
    public void showsTheScheduleOfThePickedTrainInGroupsOfHalts() throws Exception {
        TrainScheduleActivity schedule = searchTamilNadu(open(CheckTrainStatusActivity.class));

        assertEquals("12622", schedule.trainNoView.getText().toString());
        assertEquals("Tamil Nadu Express", schedule.trainNameView.getText().toString());
        // The journey spans 3 days, matching the day shown on the last halt below.
        assertEquals("3", schedule.dayOfJourneyView.getText().toString());
        // Each halt row holds the name and code, arrival, departure, day and platform, and the
        // count of stations passed since the previous halt. The origin and the terminus show equal
        // arrival and departure times.
        assertEquals(Arrays.asList(
                "MGR Chennai Central (MAS)|Arr 22:00|Dep 22:00|Day 1, PF 5|0 stations passed",
                "Nagpur Junction (NGP)|Arr 14:05|Dep 14:10|Day 2, PF 1|0 stations passed",
                "Bhopal Junction (BPL)|Arr 19:35|Dep 19:45|Day 2, PF 3|0 stations passed",
                "VGLB Jhansi Junction (JHS)|Arr 23:35|Dep 23:43|Day 2, PF 1|0 stations passed",
                "Agra Cantt (AGC)|Arr 02:30|Dep 02:35|Day 3, PF 2|1 stations passed",
                "New Delhi (NDLS)|Arr 05:20|Dep 05:20|Day 3, PF 8|0 stations passed"), rows(schedule.trainStatusList));
        assertEquals(Arrays.asList("First AC (1A)", "Second AC (2A)", "Third AC (3A)", "Sleeper (SL)"), rows(schedule.seatingClassList));
        assertEquals("General Quota (GN)", rows(schedule.quotaList).get(0));
        assertEquals(View.GONE, schedule.noRouteView.getVisibility());

        // Row 4, Agra Cantt, is the only halt with a passed station; its dialog lists that one
        // station, Mathura Junction, with the passing time and distance.
        tapRow(schedule.trainStatusList, 4, 0);
        assertEquals(Collections.singletonList("Mathura Junction (MTJ)|Passes 03:25, 2041 km"),
                rows(dialog().findViewById(R.id.rvBetweenStations)));
        dialog().findViewById(R.id.btnYes).performClick();
        assertFalse(dialog().isShowing());
    }

    @Test
    public void historyReopensASearchAndDeletesItForGood() throws Exception {
        searchTamilNadu(open(CheckTrainStatusActivity.class));

        CheckTrainStatusActivity again = open(CheckTrainStatusActivity.class);
        // A new screen reads the saved entries when it opens, so it sees the earlier search.
        assertEquals(1, again.historyEntries.size());
        assertTrue(rows(again.historyList).get(0).startsWith("12622-Tamil Nadu Express|"));
        tapRow(again.historyList, 0, R.id.btnSearch);
        // getNextStartedActivity removes what it returns, so this intent is the one from the
        // history row tap.
        Intent reopened = shadowOf(again).getNextStartedActivity();
        assertEquals(TrainScheduleActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("12622", reopened.getStringExtra("trainNo"));
        assertEquals("Tamil Nadu Express", reopened.getStringExtra("trainName"));

        tapRow(again.historyList, 0, R.id.btnDelete);
        assertEquals(0, again.historyList.getAdapter().getItemCount());
        assertEquals(0, open(CheckTrainStatusActivity.class).historyEntries.size());
    }

    @Test
    public void aNumberNotPickedFromTheSuggestionsIsRefused() {
        CheckTrainStatusActivity screen = open(CheckTrainStatusActivity.class);
        // Text set directly, without picking a suggestion, is refused with a toast, and nothing is
        // started.
        screen.trainNumberField.setText("12622");
        tap(screen, R.id.btnSearch);
        assertEquals("Enter Correct Train Number..", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        // A pick edited afterwards no longer counts.
        pick(screen.trainNumberField, "tamil", "12622-Tamil Nadu Express");
        // Overwriting the field after a pick voids the pick. The second refusal brings the toast
        // count to two, nothing starts, and the "TrainStatus" history stays empty.
        screen.trainNumberField.setText("12622");
        tap(screen, R.id.btnSearch);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertEquals(0, screen.historyStore.getHistory("TrainStatus").size());
    }

    @Test
    public void aTrainTheDataLacksShowsTheNoRouteText() throws Exception {
        // The screen is opened directly with a train number the data does not have.
        TrainScheduleActivity schedule = open(TrainScheduleActivity.class,
                new Intent().putExtra("trainNo", "99999").putExtra("trainName", "Nowhere Express"));
        // Visibility 0 is View.VISIBLE; in this case the halt list never gets an adapter.
        waitFor(() -> schedule.noRouteView.getVisibility() == 0);
        assertEquals(null, schedule.trainStatusList.getAdapter());
    }
}
