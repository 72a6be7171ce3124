/*
 * Drives the PNR screen through its search button. Each search types a number, taps search and
 * waits for the progress dialog to close, then the test reads the booking rows as the list's
 * adapter binds them, and the passenger dialog. The cases cover a confirmed booking, a wait-listed
 * passenger, an empty field, an unknown number after a known one, and two searches fired before
 * either finishes.
 */
package track.my.train.live.status.train.tracker;

import android.os.AsyncTask;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import abc.PnrInfoAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PnrStatusTest extends AppTest {

    /**
     * Returns once the progress dialog has closed; waitFor fails the test after about 10 s of real
     * time (500 rounds of 20 ms).
     */
    static void search(PNRStatusActivity screen, String pnr) throws Exception {
        screen.pnrEditText.setText(pnr);
        tap(screen, R.id.btnSearch);
        waitFor(() -> !screen.progressDialog.isShowing());
    }

    @Test
    public void showsTheBookingAndItsPassengers() throws Exception {
        PNRStatusActivity screen = open(PNRStatusActivity.class);
        search(screen, "2456781230");

        List<String> rows = rows(screen.recyclerView);
        // The first six rows come in a fixed order; fare and times are checked only for presence,
        // so their place in the list may change.
        assertEquals(Arrays.asList("PNR Number|2456781230", "Train Number|12301", "Train Name|Howrah New Delhi Rajdhani Express",
                "Seating Class|First AC", "Quota|GN", "Number Of Passenger|3"), rows.subList(0, 6));
        assertTrue(rows.contains("Total Fare|₹ 19620"));
        assertTrue(rows.contains("Departure Time|2027-03-15 16:50"));
        assertTrue(rows.contains("Arrival Time|2027-03-16 10:00"));
        assertEquals(View.VISIBLE, screen.pnrInfoLayout.getVisibility());

        tap(screen, R.id.btnViewPassengerInfo);
        assertEquals(Arrays.asList("Passenger 1|Booking: CNF/1|Current: CNF/H1/1|Coach: H1",
                "Passenger 2|Booking: CNF/2|Current: CNF/H1/2|Coach: H1",
                "Passenger 3|Booking: CNF/3|Current: CNF/H1/3|Coach: H1"), rows(dialog().findViewById(R.id.rvPassenger)));
        // The dialog's yes button must dismiss it.
        dialog().findViewById(R.id.btnYes).performClick();
        assertFalse(dialog().isShowing());
    }

    @Test
    public void aLaterBookingPastTheCapacityIsWaitListed() throws Exception {
        PNRStatusActivity screen = open(PNRStatusActivity.class);
        search(screen, "2456781231");
        tap(screen, R.id.btnViewPassengerInfo);
        // The second passenger of this booking has no seat: WL/1 at booking, WL 1 now and no
        // coach.
        assertEquals("Passenger 2|Booking: WL/1|Current: WL 1|Coach: N/A", rows(dialog().findViewById(R.id.rvPassenger)).get(1));
    }

    @Test
    public void anEmptyFieldIsRefused() {
        PNRStatusActivity screen = open(PNRStatusActivity.class);
        tap(screen, R.id.btnSearch);
        assertEquals("Enter PNR No", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void anUnknownPnrShowsTheNotFoundTextAndLeavesTheShownRowsAlone() throws Exception {
        PNRStatusActivity screen = open(PNRStatusActivity.class);
        search(screen, "8105566778");
        // Keeps the first result's adapter so the test can show that the failed search leaves its
        // row count unchanged, while the list is hidden and the not-found text is shown.
        PnrInfoAdapter shown = screen.pnrAdapter;
        int shownRows = shown.getItemCount();
        search(screen, "1111111111");
        assertEquals(shownRows, shown.getItemCount());
        assertEquals(View.GONE, screen.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, screen.noMessageText.getVisibility());
        assertEquals(View.GONE, screen.pnrInfoLayout.getVisibility());
    }

    @Test
    public void twoQuickSearchesShowTheLastOneAlone() throws Exception {
        PNRStatusActivity screen = open(PNRStatusActivity.class);
        CountDownLatch busy = new CountDownLatch(1);
        // Holds the background pool with a task waiting on the latch. Both searches then queue
        // behind it and run only after countDown, in the order they were tapped.
        AsyncTask.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
            }
        });
        screen.pnrEditText.setText("8105566778");
        screen.searchButton.performClick();
        screen.pnrEditText.setText("2456781230");
        screen.searchButton.performClick();
        busy.countDown();
        waitForTasks();
        List<String> rows = rows(screen.recyclerView);
        assertEquals("PNR Number|2456781230", rows.get(0));
        assertFalse(rows.contains("PNR Number|8105566778"));
        // Three passengers, those of the last search alone, show that the list was replaced rather
        // than added to.
        assertEquals(3, screen.passengerStatusList.size());
    }
}
