package track.my.train.live.status.train.tracker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import abc.DatabaseHelper;
import abc.SuggestionAdapter;
import raildata.RailDataServer;
import track.my.train.live.status.train.tracker.CreationAppsLLC.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the screens with the rail data replacement started in-process and rapidapi.url pointed at it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public abstract class AppTest {
    RailDataServer railData;

    @Before
    public void startRailData() throws Exception {
        DatabaseHelper.instance = null;
        SplashActivity.startupAd = null;
        railData = RailDataServer.start(0);
        System.setProperty("rapidapi.url", railData.url());
    }

    @After
    public void stopRailData() {
        System.clearProperty("rapidapi.url");
        railData.stop();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    // Opens the activity that the given one started last, as the system would.
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return open(expected, started);
    }

    // Points the app at an address that takes requests and never answers them.
    static ServerSocket silentServer() throws Exception {
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("rapidapi.url", "http://127.0.0.1:" + silent.getLocalPort());
        return silent;
    }

    // Leaves the screen while its request hangs, as the system does (the screen's windows are closed
    // after onDestroy), then lets the request fail and the screen's task end.
    static void leaveWhileLoading(ActivityController<? extends Activity> screen, ServerSocket silent) throws Exception {
        screen.pause().stop().destroy();
        WindowManagerGlobal.getInstance().closeAll(screen.get().getActivityToken(), screen.get().getClass().getName(), "Activity");
        silent.close();
        waitForTasks();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    // Runs the main looper until every background task has ended: the screens' tasks run one after
    // another, so a marker queued behind them runs last.
    static void waitForTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        waitFor(() -> done.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity")).setActiveNetworkInfo(null);
    }

    // Runs the main looper until the condition holds, while background tasks finish.
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    // Types into a suggestion field and picks the suggestion with the given label from the dropdown.
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void pick(AutoCompleteTextView field, String typed, String label) {
        field.setText(typed);
        shadowOf(Looper.getMainLooper()).idle();
        SuggestionAdapter adapter = (SuggestionAdapter) field.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.label(adapter.getItem(i)).equals(label)) {
                field.getOnItemClickListener().onItemClick(null, null, i, i);
                return;
            }
        }
        throw new AssertionError(label + " is not suggested for " + typed);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The texts of each row of the list, as its adapter binds them.
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(String.join("|", texts(holder.itemView)));
        }
        return rows;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static void tapRow(RecyclerView list, int position, int childId) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
