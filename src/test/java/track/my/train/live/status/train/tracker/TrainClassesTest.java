/*
 * Tests the screen that finds a train's classes, and the class descriptions from ConstData. A
 * train picked from the suggestions is searched, its class codes are listed as "code|name" rows,
 * and tapping a row opens a dialog with that class's text. Other tests check that a typed but
 * unpicked number is refused, and how getClassInfo treats codes that are fully described, only
 * named, or unknown.
 */
package track.my.train.live.status.train.tracker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import abc.TrainClassInfo;
import track.my.train.live.status.train.tracker.Util.ConstData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TrainClassesTest extends AppTest {

    @Test
    public void listsTheClassesOfThePickedTrainAndDescribesTheOneTapped() throws Exception {
        FindTrainClassesActivity screen = open(FindTrainClassesActivity.class);
        pick(screen.trainNoInput, "1230", "12301-Howrah New Delhi Rajdhani Express");
        tap(screen, R.id.btnSearch);
        // Once the adapter is set, the list of classes is ready to read.
        waitFor(() -> screen.classesRecyclerView.getAdapter() != null);

        assertEquals(Arrays.asList("1A|First AC", "2A|Second AC", "3A|Third AC"), rows(screen.classesRecyclerView));
        assertEquals(View.GONE, screen.noMessageText.getVisibility());
        // Row 1 is "2A", and its dialog text begins with the 2-tier description.
        tapRow(screen.classesRecyclerView, 1, 0);
        assertTrue(((TextView) dialog().findViewById(R.id.tvInfo)).getText().toString().startsWith("The air-conditioned 2-tier class"));
        dialog().findViewById(R.id.btnYes).performClick();
        assertFalse(dialog().isShowing());

        // A second search leaves the classes shown alone until its own arrive.
        RecyclerView.Adapter<?> shown = screen.classesRecyclerView.getAdapter();
        pick(screen.trainNoInput, "1262", "12621-Tamil Nadu Express");
        tap(screen, R.id.btnSearch);
        // The old adapter still holds its three rows after the wait, so the second search put in a
        // new adapter instead of refilling the one shown.
        waitFor(() -> screen.classesRecyclerView.getAdapter() != shown);
        assertEquals(3, shown.getItemCount());
        assertEquals(Arrays.asList("1A|First AC", "2A|Second AC", "3A|Third AC", "SL|Sleeper"), rows(screen.classesRecyclerView));
    }

    @Test
    public void aTrainNotPickedIsRefused() {
        FindTrainClassesActivity screen = open(FindTrainClassesActivity.class);
        // Text set directly, without picking a suggestion, is refused even though it is a real
        // number.
        screen.trainNoInput.setText("12301");
        tap(screen, R.id.btnSearch);
        assertEquals("Select Correct Train number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void classInfoDescribesKnownCodesAndNamesTheRest() {
        ConstData data = new ConstData();
        // Matching is case-sensitive: "CC" gets a full description, while "cc" below is treated as
        // unknown.
        TrainClassInfo chairCar = data.getClassInfo("CC");
        assertEquals("AC Chair Car", chairCar.getName());
        assertTrue(chairCar.getInfo().startsWith("The air-conditioned seat class"));
        // "SH" has a name but no description, so its info falls back to "No Data Found"; an
        // unknown code also gets "Unknown Class" as its name.
        TrainClassInfo highCapacity = data.getClassInfo("SH");
        assertEquals(Arrays.asList("SH", "SLEEPER HIGH CAPACITY", "No Data Found"),
                Arrays.asList(highCapacity.getCode(), highCapacity.getName(), highCapacity.getInfo()));
        TrainClassInfo unknown = data.getClassInfo("cc");
        assertEquals(Arrays.asList("Unknown Class", "No Data Found"), Arrays.asList(unknown.getName(), unknown.getInfo()));
    }
}
