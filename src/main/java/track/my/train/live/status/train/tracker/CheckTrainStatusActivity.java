/*
 * Screen where the user picks a train from an autocomplete list, opens its schedule and reopens
 * past searches. Trains are loaded once from the database into the autocomplete adapter. A
 * dropdown pick records the pending number, and the search button saves a history entry and opens
 * TrainScheduleActivity only while the field still starts with that number and a hyphen. Saved
 * "TrainStatus" history is listed in a RecyclerView whose delete and search buttons call back into
 * onItemClick. Going back and each schedule launch try to show the splash screen's ad, and two
 * static helpers report the shape and depth of arrays.
 */
package track.my.train.live.status.train.tracker;

import abc.DatabaseHelper;
import abc.HistoryAdapter;
import abc.HistoryStore;
import abc.ItemClickListener;
import abc.TrainAutoCompleteAdapter;
import abc.HistoryItem;
import abc.Train;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import track.my.train.live.status.train.tracker.CreationAppsLLC.Privacy_Policy_activity;
import track.my.train.live.status.train.tracker.CreationAppsLLC.SplashActivity;

public class CheckTrainStatusActivity extends AppCompatActivity implements ItemClickListener {
    // Returns the row count and first-row length of a two-dimensional array; the string part stays empty.
    public static Pair<Pair<Integer, Integer>, String> describeArray(Object obj) {
        // The result comes only from the outer length and the first row, so for a jagged array the
        // later rows' lengths are not reported. For example, new int[3][4] gives ((3, 4), "") and
        // an empty outer array gives ((0, 0), "").
        int columnCount = 0;
        int row = 0;
        StringBuilder stringBuilder = new StringBuilder();
        int rowCount;
        if (obj instanceof int[][]) {
            int[][] grid = (int[][]) obj;
            rowCount = grid.length;
            columnCount = rowCount == 0 ? 0 : grid[0].length;
            rowCount = grid.length;
            while (row < rowCount) {
                int[] cells = grid[row];
                row++;
            }
        } else if (obj instanceof byte[][]) {
            byte[][] grid = (byte[][]) obj;
            rowCount = grid.length;
            columnCount = rowCount == 0 ? 0 : grid[0].length;
            rowCount = grid.length;
            while (row < rowCount) {
                byte[] cells = grid[row];
                row++;
            }
        } else if (obj instanceof short[][]) {
            short[][] grid = (short[][]) obj;
            rowCount = grid.length;
            columnCount = rowCount == 0 ? 0 : grid[0].length;
            rowCount = grid.length;
            while (row < rowCount) {
                short[] cells = grid[row];
                row++;
            }
        } else if (obj instanceof long[][]) {
            long[][] grid = (long[][]) obj;
            rowCount = grid.length;
            columnCount = rowCount == 0 ? 0 : grid[0].length;
            rowCount = grid.length;
            while (row < rowCount) {
                long[] cells = grid[row];
                row++;
            }
        } else if (obj instanceof float[][]) {
            float[][] grid = (float[][]) obj;
            rowCount = grid.length;
            columnCount = rowCount == 0 ? 0 : grid[0].length;
            rowCount = grid.length;
            while (row < rowCount) {
                float[] cells = grid[row];
                row++;
            }
        } else if (obj instanceof double[][]) {
            double[][] grid = (double[][]) obj;
            rowCount = grid.length;
            columnCount = rowCount == 0 ? 0 : grid[0].length;
            rowCount = grid.length;
            while (row < rowCount) {
                double[] cells = grid[row];
                row++;
            }
        } else if (obj instanceof boolean[][]) {
            boolean[][] grid = (boolean[][]) obj;
            rowCount = grid.length;
            columnCount = rowCount == 0 ? 0 : grid[0].length;
            rowCount = grid.length;
            while (row < rowCount) {
                boolean[] cells = grid[row];
                row++;
            }
        } else if (obj instanceof char[][]) {
            char[][] grid = (char[][]) obj;
            rowCount = grid.length;
            columnCount = rowCount == 0 ? 0 : grid[0].length;
            rowCount = grid.length;
            while (row < rowCount) {
                char[] cells = grid[row];
                row++;
            }
        } else {
            Object[][] grid = (Object[][]) obj;
            rowCount = grid.length;
            columnCount = rowCount == 0 ? 0 : grid[0].length;
            rowCount = grid.length;
            while (row < rowCount) {
                Object[] cells = grid[row];
                row++;
            }
        }
        return Pair.create(Pair.create(rowCount, columnCount), stringBuilder.toString());
    }

    // Counts the leading '[' characters of the object's string form.
    public static int arrayDepth(Object obj) {
        // For an int[][], toString() starts "[[I@", so the loop stops at the 'I' and returns 2.
        // Any object whose string form begins with '[' is counted the same way, and null throws at
        // toString().
        int depth = 0;
        for (int pos = 0; pos < obj.toString().length(); pos++) {
            if (obj.toString().charAt(pos) != '[') {
                break;
            }
            depth++;
        }
        return depth;
    }

    public String currentTimestamp() {
        // "HH" is the 24-hour clock. For example, 14:05 is stored as "... 14:05".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    public FirebaseAnalytics firebaseAnalytics;
    public RecyclerView historyList;
    public DatabaseHelper database;
    public AutoCompleteTextView trainNumberField;
    public String selectedTrainNo;
    public HistoryAdapter historyAdapter;
    public RelativeLayout searchButton;
    public HistoryStore historyStore;
    /**
     * This list is the same instance handed to historyAdapter, so onItemClick can remove rows from
     * it and only needs to notify the adapter.
     */
    public List<HistoryItem> historyEntries = new ArrayList<>();
    /**
     * Starts empty, so a search made before any dropdown pick only passes if the text begins with
     * "-".
     */
    public String pendingTrainNo = "";

    public boolean isNetworkAvailable() {
        // "connectivity" is the CONNECTIVITY_SERVICE name. A null NetworkInfo means there is no
        // active network and gives false, and a connection that is still being set up counts as
        // available.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity is finished before the ad is requested. Any exception from the ad call,
        // such as a null static startupAd, is caught and printed so it cannot crash the back
        // navigation.
        finish();
        try {
            SplashActivity.startupAd.showAd(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_check_train_status);
        firebaseAnalytics=FirebaseAnalytics.getInstance(this);
        Bundle bundle2=new Bundle();
        bundle2.putInt("TrainOpenTrainStatusScreenId",5);
        firebaseAnalytics.logEvent("TrainOpenTrainStatusScreen",bundle2);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The database is opened only for the time getAllTrains runs. The trains list this
        // produces is what the autocomplete adapter filters, so later database changes are not
        // seen until the screen is created again.
        database = DatabaseHelper.getInstance(this);
        historyStore = new HistoryStore(this);
        this.database.open();
        trains = this.database.getAllTrains();
        this.database.close();


        this.trainNumberField = findViewById(R.id.edTrainNo);
        this.historyList = findViewById(R.id.rvHistory);
        this.searchButton = findViewById(R.id.btnSearch);
        trainNumberField.setDropDownBackgroundResource(R.color.white);
        this.trainNumberField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Position i is read from the adapter's static filteredTrains, not from
                // trains, so that list must hold the rows in the order the dropdown shows
                // them.
                selectedTrainNo = TrainAutoCompleteAdapter.filteredTrains.get(i).getTrainNumber();
                trainNumberField.setText(TrainAutoCompleteAdapter.filteredTrains.get(i).getTrainNumber() + "-" + TrainAutoCompleteAdapter.filteredTrains.get(i).getTrainName());
                pendingTrainNo = TrainAutoCompleteAdapter.filteredTrains.get(i).getTrainNumber();
            }
        });

        // The dropdown only appears once at least two characters have been typed.
        this.trainNumberField.setThreshold(2);
        this.trainNumberField.setAdapter(new TrainAutoCompleteAdapter(getApplicationContext(), this.trains));
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database is opened for the duration of the click and closed at the end on
                // both the success and the error branch.
                database.open();
                // pendingTrainNo is set only by a dropdown pick and is cleared after each
                // successful search. Typing a number without picking it from the list therefore
                // fails this lookup, and so do repeating a search without a new pick and a pick
                // whose "code-name" text was edited afterwards.
                if (trainNumberField.getText().toString().startsWith(pendingTrainNo + "-") && database.getTrainsByNumber(pendingTrainNo).size() > 0) {
                    if (trainNumberField.getText().toString().length() > 0) {
                        View currentFocus = getCurrentFocus();
                        if (currentFocus != null) {
                            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                        HistoryItem trainHistoryEntry = new HistoryItem();
                        trainHistoryEntry.setTitle(trainNumberField.getText().toString());
                        trainHistoryEntry.setDate(currentTimestamp());
                        // The type tag "TrainStatus" must match the one passed to getHistory in
                        // onCreate, or saved searches will not be listed here. The new entry is
                        // not added to historyEntries, so the visible list still reflects what
                        // getHistory returned at creation.
                        trainHistoryEntry.setType("TrainStatus");
                        historyStore.addHistory(trainHistoryEntry);
                        pendingTrainNo = "";
                        Intent intent = new Intent(getApplicationContext(), TrainScheduleActivity.class);
                        // The field text is split on '-'. For example, "12345-Some Express" sends
                        // trainNo "12345" and trainName "Some Express", while a name that itself
                        // contains a hyphen is cut at that hyphen.
                        intent.putExtra("trainNo", trainNumberField.getText().toString().split("-")[0]);
                        intent.putExtra("trainName", trainNumberField.getText().toString().split("-")[1]);
                        startActivity(intent);
                        try {
                            SplashActivity.startupAd.showAd(CheckTrainStatusActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(CheckTrainStatusActivity.this, "Enter Correct Train Number..", Toast.LENGTH_SHORT).show();
                }
                database.close();
            }
        });
        // historyEntries is replaced here by the stored list and then shared with the adapter.
        // This activity is passed as the ItemClickListener, so row button taps arrive at
        // onItemClick(View, int).
        this.historyEntries = this.historyStore.getHistory("TrainStatus");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        this.historyList.setLayoutManager(linearLayoutManager);
        this.historyList.setItemAnimator(new DefaultItemAnimator());
        this.historyAdapter = new HistoryAdapter(this, this.historyEntries, this);
        this.historyList.setAdapter(this.historyAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow goes through onBackPressed, so it also finishes the screen
                // and tries the ad.
                onBackPressed();
                return true;
            case R.id.contact:
                Intent mailIntent = new Intent("android.intent.action.SEND");
                // The message/rfc822 type steers the chooser toward mail apps. If no app can
                // handle the intent, ActivityNotFoundException is swallowed and the item still
                // counts as handled.
                mailIntent.setType("message/rfc822");
                mailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"contact@mail.example"});
                mailIntent.putExtra("android.intent.extra.SUBJECT", "");
                mailIntent.putExtra("android.intent.extra.TEXT", "");
                try {
                    startActivity(Intent.createChooser(mailIntent, "Send mail..."));
                    return true;
                } catch (ActivityNotFoundException e) {
                    return true;
                }
            case R.id.privacy:
                Intent privacyIntent = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
                // CLEAR_TOP means that if the privacy screen is already in the back stack, the
                // activities above it are closed rather than a second copy being stacked.
                privacyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacyIntent);
                return true;
            case R.id.rate:
                // Both the rating link and the share text point at this app's store page, built
                // from getPackageName(). Each only starts when a network is reported, and
                // otherwise a centred toast is shown and true is still returned.
                if (isNetworkAvailable()) {
                    Intent storeIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    storeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(storeIntent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.share:
                if (isNetworkAvailable()) {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.TEXT", "Hi! I'm using a Track My Train Application. Check it out:" + "http://play.google.com/store/apps/details?id=" + getPackageName());
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(shareIntent, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * The field initializer runs during construction, before onCreate, so the list is never null.
     * onCreate then replaces it with the database result.
     */
    public List<Train> trains = new ArrayList<>();

    @Override
    public void onItemClick(View view, int i) {
        if (view.getId() == R.id.btnDelete) {
            // The stored row is deleted by its id, read from the entry before it is removed from
            // the list. notifyDataSetChanged then redraws every row, so positions after i shift
            // down by one.
            this.historyStore.deleteHistory("" + this.historyEntries.get(i).getId());
            this.historyEntries.remove(i);
            this.historyAdapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.btnSearch) {
            Intent intent = new Intent(getApplicationContext(), TrainScheduleActivity.class);
            // History titles hold the text saved by the search button, which is "number-name", so
            // the same split recovers the schedule extras.
            intent.putExtra("trainNo", this.historyEntries.get(i).getTitle().split("-")[0]);
            intent.putExtra("trainName", this.historyEntries.get(i).getTitle().split("-")[1]);
            startActivity(intent);
            try {
                SplashActivity.startupAd.showAd(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
