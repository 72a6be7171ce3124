/*
 * Home screen that wires each button to the screen it opens. On creation it walks the two parallel
 * arrays and gives the button at each index a listener that starts the activity at the same index.
 */
package track.my.train.live.status.train.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** The home screen: one button for each of the app's jobs. */
public class MainActivity extends AppCompatActivity {
    public static final int[] BUTTONS = {R.id.btnTrainsBetweenStations, R.id.btnTrainFare, R.id.btnTrainStatus,
            R.id.btnTrainClasses, R.id.btnSeatAvailability, R.id.btnPnrStatus, R.id.btnRailwayHelpline};
    /**
     * Must keep the same order as BUTTONS and hold at least as many entries, or a button opens the
     * wrong screen or the loop runs out of bounds; both hold seven.
     */
    public static final Class<?>[] SCREENS = {TrainsBetweenStationsActivity.class, TrainFareActivity.class, CheckTrainStatusActivity.class,
            FindTrainClassesActivity.class, CheckSeatAvailabilityActivity.class, PNRStatusActivity.class, RailwayHelplineActivity.class};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < BUTTONS.length; i++) {
            // Copied to a final local so that each listener keeps its own class instead of reading
            // the loop index later.
            final Class<?> screen = SCREENS[i];
            findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, screen));
                }
            });
        }
    }
}
