/*
 * Runs the train fare search screen. At creation it loads every train and station from the
 * database into memory and attaches them to three autocomplete inputs, and it shows saved
 * "TrainFare" history entries in a list. Picking a dropdown suggestion stores that entry's code in
 * a pair of fields. The search button checks those codes against the database, saves a history
 * entry, clears the inputs and opens FareDisplayActivity with the train number and both station
 * codes. Tapping a history row either deletes it or opens the same fare screen by parsing the
 * codes back out of the saved title.
 */
package track.my.train.live.status.train.tracker;

import abc.DatabaseHelper;
import abc.HistoryAdapter;
import abc.HistoryItem;
import abc.HistoryStore;
import abc.ItemClickListener;
import abc.Station;
import abc.StationAdapter;
import abc.Train;
import abc.TrainAutoCompleteAdapter;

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
import androidx.appcompat.widget.Toolbar;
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

public class TrainFareActivity extends AppCompatActivity implements ItemClickListener {
    /**
     * Filled once in onCreate from the database and handed to the autocomplete adapters; it is not
     * reloaded afterwards.
     */
    public List<Station> stations = new ArrayList<>();
    public List<Train> trains = new ArrayList<>();

    public AutoCompleteTextView fromStationInput;
    public AutoCompleteTextView toStationInput;
    public FirebaseAnalytics analytics;

    public HistoryStore historyStore;
    public DatabaseHelper dataHelper;

    public HistoryAdapter historyAdapter;

    public RecyclerView historyList;

    /**
     * Holds the picked origin code for building the fare request; unlike fromStationQuery, it is
     * not reset after a successful search.
     */
    public String fromStationCode = "";
    /**
     * Backs the history adapter; it is replaced with a fresh list from the store after each
     * search, so the adapter is rebuilt whenever it changes.
     */
    public List<HistoryItem> historyItems = new ArrayList<>();

    public String toStationCode = "";
    public AutoCompleteTextView trainNoInput;
    public RelativeLayout searchButton;
    /**
     * Stays null until a train suggestion is picked; it is only read in the search handler's last
     * check, after the database checks on trainNoQuery have passed.
     */
    public String selectedTrainNo;
    /**
     * Each query field gets the same code as its matching code field when a suggestion is picked.
     * The queries are what the search validates against the database, and they are emptied after
     * each search so the next search needs fresh picks.
     */
    public String trainNoQuery ="";
    public String toStationQuery ="";
    public String fromStationQuery ="";

    @Override
    public void onItemClick(View v, int pos) {
        // Delete removes the entry from the store by its id and then from the in-memory list at
        // the same position, so the list and the store stay aligned before the adapter redraws.
        if (v.getId() == R.id.btnDelete) {
            this.historyStore.deleteHistory("" + this.historyItems.get(pos).getId());
            this.historyItems.remove(pos);
            this.historyAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.btnSearch) {
            Intent intent = new Intent(getApplicationContext(), FareDisplayActivity.class);
            // The title was saved as number-from > to, so for "12345-AB > CD" the split on the
            // first '-' gives "12345", and the rest is split on '>' to give the two station parts.
            // Limiting the split to 2 pieces keeps any later '-' inside the station part.
            intent.putExtra("trainNo", this.historyItems.get(pos).getTitle().split("-", 2)[0]);
            intent.putExtra("fromVal", this.historyItems.get(pos).getTitle().split("-", 2)[1].split(">")[0]);
            intent.putExtra("toVal", this.historyItems.get(pos).getTitle().split("-", 2)[1].split(">")[1]);
            startActivity(intent);
            // Any exception from the ad call is printed and ignored, so the fare screen that has
            // already started is not affected.
            try {
                SplashActivity.startupAd.showAd(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        // The activity is finished before the ad is shown, and the ad receives this activity as
        // its host.
        finish();
        try {
            SplashActivity.startupAd.showAd(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_train_fare);

        // Logs one analytics event with a fixed numeric parameter each time the screen is created.
        this.analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("TrainOpenTrainsFareScreenId", 4);
        this.analytics.logEvent("TrainOpenTrainsFareScreen", bundle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.historyStore = new HistoryStore(this);

        dataHelper = DatabaseHelper.getInstance(this);
        // The database is opened only long enough to copy all trains and stations into the lists,
        // then closed; the search handler reopens it for each click.
        dataHelper.open();
        trains = dataHelper.getAllTrains();
        stations = dataHelper.getAllStations();
        dataHelper.close();

        this.fromStationInput = findViewById(R.id.edFrom);
        this.toStationInput = findViewById(R.id.edTo);
        trainNoInput = findViewById(R.id.edTrainNo);
        this.historyList = findViewById(R.id.rvHistory);
        this.searchButton = findViewById(R.id.btnSearch);
        trainNoInput.setDropDownBackgroundResource(R.color.white);
        this.fromStationInput.setDropDownBackgroundResource(R.color.white);
        this.toStationInput.setDropDownBackgroundResource(R.color.white);

        trainNoInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes the shared static suggestion list of TrainAutoCompleteAdapter, so
                // it must match the filtered list the dropdown is showing.
                selectedTrainNo = TrainAutoCompleteAdapter.filteredTrains.get(i).getTrainNumber();
                // The text shown becomes number-name, while only the bare number goes into
                // selectedTrainNo and trainNoQuery, so retyping the text by hand never updates the
                // stored code.
                trainNoInput.setText(TrainAutoCompleteAdapter.filteredTrains.get(i).getTrainNumber() + "-" + TrainAutoCompleteAdapter.filteredTrains.get(i).getTrainName());
                trainNoQuery = TrainAutoCompleteAdapter.filteredTrains.get(i).getTrainNumber();
            }
        });
        this.fromStationInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Both station inputs read the same static StationAdapter.filteredStations. This works
                // because only the list behind the dropdown just tapped is read.
                fromStationCode = StationAdapter.filteredStations.get(i).getStationCode();
                fromStationInput.setText(StationAdapter.filteredStations.get(i).getStationCode() + "-" + StationAdapter.filteredStations.get(i).getStationName());
                fromStationQuery = StationAdapter.filteredStations.get(i).getStationCode();
            }
        });
        this.toStationInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                toStationCode = StationAdapter.filteredStations.get(i).getStationCode();
                toStationInput.setText(StationAdapter.filteredStations.get(i).getStationCode() + "-" + StationAdapter.filteredStations.get(i).getStationName());
                toStationQuery = StationAdapter.filteredStations.get(i).getStationCode();
            }
        });
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The open here is paired with the close after all the branches, so the connection
                // is released whether validation fails or the search goes ahead.
                dataHelper.open();
                // The checks run in order, train, origin and then destination, and only the first
                // failure shows a message. A query that was never filled by a dropdown pick, or
                // was emptied by the last search, is looked up in the database and shows that
                // branch's message if nothing is found.
                if (dataHelper.getTrainsByNumber(trainNoQuery).size()==0){
                    Toast.makeText(TrainFareActivity.this.getApplicationContext(), "Select Correct Train number", Toast.LENGTH_SHORT).show();
                }
                else if (dataHelper.getStationsByCode(fromStationQuery).size()==0){
                    Toast.makeText(TrainFareActivity.this.getApplicationContext(), "Select Correct From Station", Toast.LENGTH_SHORT).show();
                }
                else if (dataHelper.getStationsByCode(toStationQuery).size()==0){
                    Toast.makeText(TrainFareActivity.this.getApplicationContext(), "Select Correct To Station", Toast.LENGTH_SHORT).show();
                }
                else if (fromStationCode.trim().equals("") || toStationCode.trim().equals("") || selectedTrainNo.trim().equals("")) {
                    Toast.makeText(TrainFareActivity.this.getApplicationContext(), "Please Fill all required filed", Toast.LENGTH_SHORT).show();
                } else {
                    View view = TrainFareActivity.this.getCurrentFocus();
                    // getCurrentFocus can be null when no view has focus, and then there is no
                    // window token to hide the keyboard with.
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) TrainFareActivity.this.getSystemService("input_method");
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    HistoryItem historyModel = new HistoryItem();
                    // This title format, train number, '-', origin, " > ", destination, is the
                    // format the history row handler splits to rebuild the request.
                    historyModel.setTitle(selectedTrainNo + "-" + fromStationCode + " > " + toStationCode);
                    historyModel.setDate(currentTimestamp());
                    // The type string must match the one passed to getHistory, or the new entry
                    // would not show in this screen's list.
                    historyModel.setType("TrainFare");

                    historyStore.addHistory(historyModel);
                    // The old list is cleared before the field is pointed at the store's new list,
                    // and a new adapter is set because the old adapter still holds the old list.
                    historyItems.clear();

                    historyItems = historyStore.getHistory("TrainFare");
                    historyAdapter = new HistoryAdapter(TrainFareActivity.this, historyItems, TrainFareActivity.this);
                    historyList.setAdapter(historyAdapter);

                    // Resetting the queries and the input text does not affect the request below,
                    // because the intent is built from the code fields, which keep the picked
                    // values.
                    trainNoQuery ="";
                    toStationQuery ="";
                    fromStationQuery ="";

                    trainNoInput.setText("");
                    fromStationInput.setText("");
                    toStationInput.setText("");

                    Intent intent = new Intent(TrainFareActivity.this.getApplicationContext(), FareDisplayActivity.class);
                    intent.putExtra("fromVal", fromStationCode);
                    intent.putExtra("toVal", toStationCode);
                    intent.putExtra("trainNo", selectedTrainNo);
                    startActivity(intent);
                    try {
                        SplashActivity.startupAd.showAd(TrainFareActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dataHelper.close();
            }
        });

        // Loads only the entries saved with the "TrainFare" type for the initial list.
        historyItems =  historyStore.getHistory("TrainFare");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        historyList.setLayoutManager(layoutManager);
        historyList.setItemAnimator(new DefaultItemAnimator());

        historyAdapter = new HistoryAdapter(this, historyItems, this);
        historyList.setAdapter(historyAdapter);


        // Suggestions appear only after two characters are typed. The two station inputs get
        // separate adapters over the same station list.
        trainNoInput.setThreshold(2);
        trainNoInput.setAdapter(new TrainAutoCompleteAdapter(getApplicationContext(), trains));

        this.fromStationInput.setThreshold(2);
        this.fromStationInput.setAdapter(new StationAdapter(getApplicationContext(), stations));

        this.toStationInput.setThreshold(2);
        this.toStationInput.setAdapter(new StationAdapter(getApplicationContext(), stations));


    }

    // Counts the leading '[' characters of the object's string form.
    public static int countArrayDimensions(Object array) {
        // For example, an int[][] has a string form beginning "[[I", so the loop stops at 'I' and
        // returns 2; an object whose string form starts with no '[' returns 0.
        int dimCount = 0;
        int index = 0;
        while (index < array.toString().length() && array.toString().charAt(index) == '[') {
            dimCount++;
            index++;
        }
        return dimCount;
    }

    // Returns the outer length and the first row's length of a 2D array; the string part stays empty.
    public static Pair<Pair<Integer, Integer>, String> arrayShape(Object array) {
        StringBuilder currentArrayType = new StringBuilder();
        int firstLength = 0;
        int secondLength = 0;
        // Each primitive element type needs its own instanceof branch, because a two-dimensional
        // primitive array is not an Object[][]. For new int[3][5] the result is ((3, 5), ""), and
        // an empty outer array gives (0, 0). Only row 0 sets the second length, so the rows of a
        // jagged array after the first are not measured.
        if (array instanceof int[][]) {
            int[][] tarray = (int[][]) array;
            firstLength = tarray.length;
            secondLength = firstLength == 0 ? 0 : tarray[0].length;
            for (int[] tarray1 : tarray) {
            }
        } else if (array instanceof byte[][]) {
            byte[][] tarray2 = (byte[][]) array;
            firstLength = tarray2.length;
            secondLength = firstLength == 0 ? 0 : tarray2[0].length;
            for (byte[] tarray22 : tarray2) {
            }
        } else if (array instanceof short[][]) {
            short[][] tarray3 = (short[][]) array;
            firstLength = tarray3.length;
            secondLength = firstLength == 0 ? 0 : tarray3[0].length;
            for (short[] tarray32 : tarray3) {
            }
        } else if (array instanceof long[][]) {
            long[][] tarray4 = (long[][]) array;
            firstLength = tarray4.length;
            secondLength = firstLength == 0 ? 0 : tarray4[0].length;
            for (long[] tarray42 : tarray4) {
            }
        } else if (array instanceof float[][]) {
            float[][] tarray5 = (float[][]) array;
            firstLength = tarray5.length;
            secondLength = firstLength == 0 ? 0 : tarray5[0].length;
            for (float[] tarray52 : tarray5) {
            }
        } else if (array instanceof double[][]) {
            double[][] tarray6 = (double[][]) array;
            firstLength = tarray6.length;
            secondLength = firstLength == 0 ? 0 : tarray6[0].length;
            for (double[] tarray62 : tarray6) {
            }
        } else if (array instanceof boolean[][]) {
            boolean[][] tarray7 = (boolean[][]) array;
            firstLength = tarray7.length;
            secondLength = firstLength == 0 ? 0 : tarray7[0].length;
            for (boolean[] tarray72 : tarray7) {
            }
        } else if (array instanceof char[][]) {
            char[][] tarray8 = (char[][]) array;
            firstLength = tarray8.length;
            secondLength = firstLength == 0 ? 0 : tarray8[0].length;
            for (char[] tarray82 : tarray8) {
            }
        } else {
            // Anything not matched above is cast to Object[][], which throws ClassCastException if
            // the argument is not a two-dimensional reference array.
            Object[][] sarray = (Object[][]) array;
            firstLength = sarray.length;
            secondLength = firstLength == 0 ? 0 : sarray[0].length;
            for (Object[] sarray2 : sarray) {

            }
        }
        return Pair.create(Pair.create(firstLength, secondLength), currentArrayType.toString());
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.rate) {
            // Rate and share first check for a connection and show a centred toast instead of
            // opening anything when there is none.
            if (isNetworkAvailable()) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            return true;
        } else if (id == R.id.share) {
            if (isNetworkAvailable()) {
                Intent sharingIntent = new Intent("android.intent.action.SEND");
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra("android.intent.extra.TEXT", "Hi! I'm using a Track My Train Application. Check it out:http://play.google.com/store/apps/details?id=" + getPackageName());
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The chooser lets the user pick which app receives the plain-text message with
                // the store link.
                startActivity(Intent.createChooser(sharingIntent, "Share with Friends"));
            } else {
                Toast toast2 = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER, 0, 0);
                toast2.show();
            }
            return true;
        } else if (id == R.id.contact) {
            // Unlike rate and share, contact opens a mail chooser without checking the network,
            // and if no activity can handle it the exception is ignored, so nothing happens.
            Intent i = new Intent("android.intent.action.SEND");
            i.setType("message/rfc822");
            i.putExtra("android.intent.extra.EMAIL", new String[]{"support@apps.example"});
            i.putExtra("android.intent.extra.SUBJECT", "");
            i.putExtra("android.intent.extra.TEXT", "");
            try {
                startActivity(Intent.createChooser(i, "Send mail..."));
            } catch (ActivityNotFoundException e) {
            }
            return true;
        } else if (id == R.id.privacy) {
            Intent i2 = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
            i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i2);
            return true;
        } else if (id != 16908332) {
            return super.onOptionsItemSelected(item);
        } else {
            onBackPressed();
            return true;
        }
    }

    /**
     * Formats the current time with the device's default locale; the result is stored as the
     * history entry's date.
     */
    public String currentTimestamp() {
        // HH is the 24-hour field, so 14:05 formats as 14:05.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline; a connection that is still connecting counts as available.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
