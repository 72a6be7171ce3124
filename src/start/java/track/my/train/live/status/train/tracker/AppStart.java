/*
 * Drives the app end to end in one long run: start() opens the launcher, settles until the home
 * screen is on top, then replays each step. A stack of activity controllers mirrors the system's
 * back stack, and current follows its top; open() pushes onto it and settle() pops finished
 * screens. Each step finds its view through find(), which looks in the current screen's showing
 * dialog first. Each step then ends in settle(), which calls show() to print and draw the screen
 * it lands on. The shot counter and lastToast carry across the whole run.
 */
package track.my.train.live.status.train.tracker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import raildata.RailDataServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, the way its host starts it: launches the manifest's launcher activity, plays the
 * host's part (advances the clock, starts each activity the app asks for, follows the taps named in
 * -Dsteps), prints each screen's visible texts and writes a PNG of each under target/screens/. It
 * starts the rail data replacement on 127.0.0.1 (-Drail.port, default a free port) and points
 * rapidapi.url at it. Not a test: the default test run leaves it out.
 *
 * Steps, separated by ';': tap:ID, type:ID=text, pick:ID=N (the Nth suggestion), select:ID=N
 * (spinner), date:yyyy-MM-dd (the open date dialog), row:ID=N or row:ID=N/CHILD_ID (a list row),
 * menu:ID, back, offline.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h800dp")
public class AppStart {
    /**
     * Activity of the controller on top of the stack; open() and settle() keep the two in step.
     */
    Activity current;
    /**
     * Controllers of the open activities, newest first: peek() is the one on screen, and popping
     * one uncovers the screen below it.
     */
    final java.util.ArrayDeque<org.robolectric.android.controller.ActivityController<? extends Activity>> stack = new java.util.ArrayDeque<>();
    /**
     * Number of PNGs written so far; png() raises it before naming each file, so names start at
     * 01.
     */
    int shot;
    /**
     * Text of the last toast printed, so that show() does not print the same toast again on later
     * screens.
     */
    String lastToast;

    @Test
    public void start() throws Exception {
        RailDataServer railData = RailDataServer.start(Integer.getInteger("rail.port", 0));
        System.setProperty("rapidapi.url", railData.url());
        new File("target/screens").mkdirs();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("track.my.train.live.status.train.tracker");
        // Takes the first activity in the app's package that answers MAIN with the LAUNCHER
        // category; get(0) throws if there is none.
        ResolveInfo launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setComponent(new ComponentName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        // The network is removed before the first screen opens, so the launcher already sees no
        // connection; the word anywhere in -Dsteps turns this on.
        if (System.getProperty("steps", "").contains("offline")) {
            shadowOf((ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService("connectivity")).setActiveNetworkInfo(null);
        }
        open(launch);
        show("launched");
        // Settles until the home screen is on top. Each settle that starts nothing must leave the
        // run on the purchase screen, where tapping card_start moves on; otherwise the run stops
        // with the screen's name.
        while (!(current instanceof MainActivity)) {
            if (!settle("started")) {
                if (current instanceof track.my.train.live.status.train.tracker.CreationAppsLLC.Purchase_Activity) {
                    step("tap:card_start");
                } else {
                    throw new IllegalStateException(current.getClass().getSimpleName() + " went nowhere");
                }
            }
        }
        for (String step : System.getProperty("steps", "").split(";")) {
            // Skips blank entries, such as the single one that an unset -Dsteps splits into. Skips
            // offline, since it was applied at launch. Stops replaying once the app has closed and
            // the stack is empty.
            if (!step.isEmpty() && !step.equals("offline") && !stack.isEmpty()) {
                step(step.trim());
            }
        }
        railData.stop();
    }

    /**
     * Opens the screen named by the intent's component, as the system would: the screen on top is
     * paused and stopped first, then setup() creates, starts and resumes the new one and it is
     * pushed. The intent must carry a component, since its class name is loaded directly.
     */
    void open(Intent intent) throws Exception {
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup());
        current = stack.peek().get();
    }

    // Runs the clock and the app's background work until nothing moves; follows a started activity.
    // Shows the screen it ends on; returns whether an activity was started.
    boolean settle(String when) throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        boolean opened = false;
        // Each round advances the main clock by 500 ms. The loop ends after three quiet rounds in
        // a row or after forty rounds, so an idle screen returns after 1.5 s of clock time and a
        // busy one gives up after 20 s.
        for (int quiet = 0, i = 0; quiet < 3 && i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The real sleep lets the background pool's threads, which the fake clock does not
            // drive, make progress.
            Thread.sleep(20);
            // A round is not quiet while any pool task runs or waits, or while the main looper has
            // a delayed task pending; a zero next time means nothing is scheduled.
            boolean waiting = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
                    || !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero();
            quiet = waiting ? 0 : quiet + 1;
            Intent started = shadowOf(current).getNextStartedActivity();
            // An explicit intent is opened and resets both counters, so the new screen gets a full
            // budget of its own. An intent without a component, such as a chooser or a dial, is
            // only printed, along with any intent it wraps.
            if (started != null && started.getComponent() != null) {
                open(started);
                opened = true;
                quiet = 0;
                i = 0;
            } else if (started != null) {
                System.out.println("   -> the app asked for " + started + (started.getExtras() == null ? "" : " " + started.getExtras()));
                Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
                if (inner != null) {
                    System.out.println("      with " + inner + " " + inner.getExtras());
                }
            }
            // A finishing screen is popped and torn down, then any finishing screens under it,
            // which are already stopped and only need destroying. The uncovered screen is
            // restarted and resumed as the new current one.
            if (current.isFinishing()) {
                stack.pop().pause().stop().destroy();
                while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                    stack.pop().destroy();
                }
                if (stack.isEmpty()) {
                    System.out.println("== the app has closed");
                    // Returns without calling show(), since no activity is left to print.
                    return false;
                }
                current = stack.peek().restart().resume().get();
                opened = true;
            }
        }
        // A screen reached by opening or by going back is labelled shown; otherwise the caller's
        // label says why it was printed.
        show(opened ? "shown" : when);
        return opened;
    }

    int id(String name) {
        // Looks the name up among the app's ids first and among the platform's ids when the app
        // has none; a name missing from both gives 0.
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        return id != 0 ? id : current.getResources().getIdentifier(name, "id", "android");
    }

    // The activity a dialog was made for.
    static android.content.Context owner(Dialog dialog) {
        android.content.Context context = dialog.getContext();
        // A dialog's context can be a wrapper around its activity, so base contexts are followed
        // until an Activity or a non-wrapper is reached.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    View find(String name) {
        int id = id(name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, and only while it shows and belongs to the current
        // screen, so a dialog left over from an earlier screen is ignored. A view the dialog lacks
        // is looked up in the activity.
        View view = dialog != null && dialog.isShowing() && owner(dialog) == current ? dialog.findViewById(id) : null;
        return view != null ? view : current.findViewById(id);
    }

    void step(String step) throws Exception {
        System.out.println("-- " + step);
        // Splits the step into kind and argument at the first colon, and the argument into name
        // and value at the first equals sign; back has no colon, so its argument is empty.
        String[] parts = step.split(":", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        String[] kv = arg.split("=", 2);
        switch (parts[0]) {
            case "tap":
                find(arg).performClick();
                break;
            case "type":
                ((TextView) find(kv[0])).setText(kv[1]);
                // A suggestion field may fill its dropdown in the background, so the main looper
                // runs for up to 100 rounds of 20 ms until the adapter has an item.
                if (find(kv[0]) instanceof AutoCompleteTextView) {
                    for (int i = 0; i < 100 && ((AutoCompleteTextView) find(kv[0])).getAdapter().getCount() == 0; i++) {
                        Thread.sleep(20);
                        shadowOf(Looper.getMainLooper()).idle();
                    }
                }
                break;
            case "pick":
                AutoCompleteTextView field = (AutoCompleteTextView) find(kv[0]);
                int position = Integer.parseInt(kv[1]);
                System.out.println("   suggestions: " + suggestions(field));
                // Calls the field's item listener directly, with no parent or view and the
                // position passed as both position and id, as a tap on that suggestion would.
                field.getOnItemClickListener().onItemClick(null, null, position, position);
                break;
            case "select":
                ((Spinner) find(kv[0])).setSelection(Integer.parseInt(kv[1]));
                break;
            case "date":
                // The month is passed one lower because date pickers count months from zero: 03
                // arrives as 2. The listener is called as if set had been pressed, and then the
                // dialog is closed.
                String[] ymd = arg.split("-");
                DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
                shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(),
                        Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                picker.dismiss();
                break;
            case "row":
                // The value is a position, optionally followed by a slash and a child view name;
                // without a child name the whole row is clicked.
                String[] rowChild = kv[1].split("/");
                RecyclerView list = (RecyclerView) find(kv[0]);
                list.scrollToPosition(Integer.parseInt(rowChild[0]));
                // The scroll takes effect only after layout, so the looper runs briefly; the row's
                // holder can be found only once the row is laid out.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                View row = list.findViewHolderForAdapterPosition(Integer.parseInt(rowChild[0])).itemView;
                (rowChild.length > 1 ? row.findViewById(id(rowChild[1])) : row).performClick();
                break;
            case "menu":
                shadowOf(current).clickMenuItem(id(arg));
                break;
            case "back":
                current.onBackPressed();
                break;
            default:
                throw new IllegalArgumentException("Unknown step " + step);
        }
        // Every step ends by settling, which prints the resulting screen and follows any activity
        // the step started.
        settle("after " + step);
    }

    static List<String> suggestions(AutoCompleteTextView field) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            // Each item is rendered through the adapter with a throwaway parent and read as a
            // TextView, so the list holds the labels as the dropdown would display them.
            shown.add(((TextView) field.getAdapter().getView(i, null, new android.widget.FrameLayout(field.getContext()))).getText().toString());
        }
        return shown;
    }

    void show(String when) throws Exception {
        String name = current.getClass().getSimpleName();
        System.out.println("== " + name + " (" + when + ")" + (current.isFinishing() ? " [finishing]" : ""));
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        System.out.println("   " + texts);
        png(current.getWindow().getDecorView(), name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is printed and drawn only while it shows and belongs to this screen, with
        // -dialog added to the screen's name.
        if (dialog != null && dialog.isShowing() && owner(dialog) == current) {
            List<String> dialogTexts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("   dialog: " + dialogTexts);
            png(dialog.getWindow().getDecorView(), name + "-dialog");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        // The latest toast stays readable after it is gone, so it is printed only when its text
        // differs from the one printed last.
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("   toast: " + toast);
            lastToast = toast;
        }
    }

    static void collect(View view, List<String> texts) {
        // A hidden view is left out together with its whole subtree, so only what is on screen is
        // listed, depth first in layout order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            texts.add("[" + ((TextView) view).getHint() + "]");
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getSelectedItem() != null) {
            texts.add("<" + ((AdapterView<?>) view).getSelectedItem() + ">");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    void png(View view, String name) throws Exception {
        // A view that has not been laid out has no size to back a bitmap, so it is skipped without
        // using up a number.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The counter rises before formatting, so the first file is 01-name.png and later files
        // sort in the order the screens were shown.
        try (FileOutputStream out = new FileOutputStream(String.format("target/screens/%02d-%s.png", ++shot, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
