/*
 * Exercises the seat availability search from form to results. fill picks a train and two
 * stations, chooseDate sets the journey date through the date dialog, and search taps Search,
 * follows the started display screen and waits until its list has an adapter. The tests check the
 * extras handed to the display screen, the rows listed for each day, the refusal messages for an
 * incomplete form, a waiting-list day and the empty-result text. Spinner changes are followed by
 * idling the main looper so their queued callbacks run before the search reads them.
 */
package track.my.train.live.status.train.tracker;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SeatAvailabilityTest extends AppTest {

    /**
     * Station arguments are in "CODE-Name" form, and the typed text is their first three letters
     * lowercased. "NDLS-New Delhi" is typed as "ndl" and "BPL-Bhopal Junction" as "bpl". A station
     * string shorter than three characters makes substring throw.
     */
    static CheckSeatAvailabilityActivity fill(String typedTrain, String train, String from, String to) {
        CheckSeatAvailabilityActivity screen = open(CheckSeatAvailabilityActivity.class);
        pick(screen.edTrainNo, typedTrain, train);
        pick(screen.fromStationInput, from.substring(0, 3).toLowerCase(), from);
        pick(screen.toStationInput, to.substring(0, 3).toLowerCase(), to);
        return screen;
    }

    /**
     * The month argument is one-based and is lowered by one because DatePicker's date-set callback
     * uses zero-based months. For example, chooseDate(screen, 2027, 4, 2) passes month 3, and the
     * field then reads "2027-04-02". The listener is called directly instead of driving the picker
     * widgets.
     */
    static void chooseDate(CheckSeatAvailabilityActivity screen, int year, int month, int day) {
        tap(screen, R.id.edDate);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), year, month - 1, day);
    }

    /**
     * Callers read rows and noSeatText straight after this returns, so the adapter check is what
     * makes those reads see a finished result.
     */
    static SeatAvailabilityDisplayActivity search(CheckSeatAvailabilityActivity screen) throws Exception {
        tap(screen, R.id.btnSearch);
        SeatAvailabilityDisplayActivity display = follow(screen, SeatAvailabilityDisplayActivity.class);
        waitFor(() -> display.seatRecyclerView.getAdapter() != null);
        return display;
    }

    @Test
    public void searchesTheChosenTrainClassQuotaAndDateAndListsEachDay() throws Exception {
        CheckSeatAvailabilityActivity screen = fill("tamil", "12621-Tamil Nadu Express", "NDLS-New Delhi", "BPL-Bhopal Junction");
        // Before a date is chosen, the date field holds this prompt text.
        assertEquals("Select Journey Date", screen.journeyDateView.getText().toString());
        chooseDate(screen, 2027, 4, 2);
        assertEquals("2027-04-02", screen.journeyDateView.getText().toString());
        // Class position 8 and quota position 1 are the selections that the intent checks below
        // expect to arrive as "SL" and "LD".
        screen.classTypeSpinner.setSelection(8);
        screen.quotaSpinner.setSelection(1);
        // Idling runs the spinners' pending selection callbacks; without it the search could still
        // read the earlier selections.
        shadowOf(Looper.getMainLooper()).idle();

        tap(screen, R.id.btnSearch);
        // peek leaves the intent queued, so follow below can still open the display screen from
        // it.
        Intent intent = shadowOf(screen).peekNextStartedActivity();
        assertEquals("SL", intent.getStringExtra("classType"));
        assertEquals("LD", intent.getStringExtra("quotaType"));
        assertEquals(Arrays.asList("12621", "NDLS", "BPL", "2027-04-02"), Arrays.asList(intent.getStringExtra("trainNo"),
                intent.getStringExtra("fromStation"), intent.getStringExtra("toStation"), intent.getStringExtra("date")));
        SeatAvailabilityDisplayActivity display = follow(screen, SeatAvailabilityDisplayActivity.class);
        waitFor(() -> display.seatRecyclerView.getAdapter() != null);

        // There are six day rows, starting on the chosen date; the first two rows cover the
        // consecutive days 2027-04-02 and 2027-04-03.
        assertEquals(6, rows(display.seatRecyclerView).size());
        // Each row string joins the texts of the row with "|": date, availability, fare and
        // confirmation chance.
        assertEquals("2027-04-02|AVAILABLE-0215|₹ 508|Confirm chance: High (100%)", rows(display.seatRecyclerView).get(0));
        assertEquals("2027-04-03|AVAILABLE-0216|₹ 508|Confirm chance: High (100%)", rows(display.seatRecyclerView).get(1));
        assertEquals(View.GONE, display.noSeatText.getVisibility());
    }

    @Test
    public void aMissingDateOrTrainIsRefused() {
        CheckSeatAvailabilityActivity screen = fill("tamil", "12621-Tamil Nadu Express", "NDLS-New Delhi", "BPL-Bhopal Junction");
        tap(screen, R.id.btnSearch);
        // The train and both stations are set but no date is chosen, so this toast appears
        // (spelled as the screen shows it), and no activity is started.
        assertEquals("Please Fill all required filed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A fresh screen with nothing entered fails first on the train check, so it gets a
        // different message.
        CheckSeatAvailabilityActivity empty = open(CheckSeatAvailabilityActivity.class);
        tap(empty, R.id.btnSearch);
        assertEquals("Select Correct Train number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFullTrainShowsTheWaitingList() throws Exception {
        CheckSeatAvailabilityActivity screen = fill("12301", "12301-Howrah New Delhi Rajdhani Express", "HWH-Howrah Junction", "NDLS-New Delhi");
        chooseDate(screen, 2027, 3, 15);
        SeatAvailabilityDisplayActivity display = search(screen);
        // The first day is on the waiting list with a 70% chance, while the next day has seats, so
        // status is reported per day.
        assertEquals("2027-03-15|WL 2|₹ 6540|Confirm chance: Medium (70%)", rows(display.seatRecyclerView).get(0));
        assertEquals("2027-03-16|AVAILABLE-0004|₹ 6540|Confirm chance: High (100%)", rows(display.seatRecyclerView).get(1));
    }

    @Test
    public void aClassTheTrainLacksShowsTheNoSeatText() throws Exception {
        CheckSeatAvailabilityActivity screen = fill("12301", "12301-Howrah New Delhi Rajdhani Express", "HWH-Howrah Junction", "NDLS-New Delhi");
        chooseDate(screen, 2027, 3, 15);
        // The same class position that gave "SL" in the first test, on this train, gives an empty
        // seat list and shows the no-seat text.
        screen.classTypeSpinner.setSelection(8);
        shadowOf(Looper.getMainLooper()).idle();
        SeatAvailabilityDisplayActivity display = search(screen);
        assertEquals(View.VISIBLE, display.noSeatText.getVisibility());
        assertEquals(0, display.seatList.size());
    }
}
