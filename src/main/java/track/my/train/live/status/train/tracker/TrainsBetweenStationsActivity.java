/*
 * Shows trains running between two chosen stations. On create, all stations are read once from the
 * local database and fed to two autocomplete fields. Picking a suggestion stores its code, the
 * swap button exchanges the two fields and their codes, and the search button checks the picks
 * against the database before starting FetchTrainsTask. That task shows a loading dialog, fetches
 * and parses the train list over HTTP off the UI thread, then binds it to the recycler view, whose
 * item clicks open the schedule screen for the tapped train. Time and duration helpers serve the
 * task, alongside two array-shape helpers and menu actions for privacy, share, rate and contact.
 */
package track.my.train.live.status.train.tracker;

import abc.Station;
import abc.DatabaseHelper;
import abc.TrainListAdapter;
import abc.Train;
import abc.ItemClickListener;
import abc.StationAdapter;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import track.my.train.live.status.train.tracker.CreationAppsLLC.Privacy_Policy_activity;
import track.my.train.live.status.train.tracker.CreationAppsLLC.SplashActivity;
import track.my.train.live.status.train.tracker.Util.ConstData;

public class TrainsBetweenStationsActivity extends AppCompatActivity implements ItemClickListener {
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * All stations from the database, loaded once in onCreate and handed to both suggestion
     * adapters.
     */
    public List<Station> stationList = new ArrayList<>();
    public DatabaseHelper dbHelper;
    /**
     * Replaced by a new empty list at the start of each search and filled by the background task;
     * item clicks index into it.
     */
    public List<Train> trainList = new ArrayList<>();
    public ProgressDialog progressDialog;
    public OkHttpClient httpClient;
    public RecyclerView trainsRecyclerView;
    public TrainListAdapter trainsAdapter;
    public MaterialCardView swapButton;
    public TextView noMessageText;
    public AutoCompleteTextView fromStationInput, toStationInput;
    /**
     * Codes used to build the request URL. They are set by suggestion picks, exchanged by the swap
     * button, and left as they are after a search.
     */
    public String fromStationCode = "", toStationCode = "";
    public RelativeLayout searchButton;
    /**
     * Codes checked against the database when searching. They are set by suggestion picks and
     * emptied after each accepted search, so the next search needs fresh picks.
     */
    public String selectedFromCode = "", selectedToCode = "";

    // Returns the row and column counts of a 2D array; the string part is left empty
    public static Pair<Pair<Integer, Integer>, String> describeArray(Object array) {
        StringBuilder dataType = new StringBuilder();
        int rows = 0;
        int columns = 0;

        if (array instanceof int[][]) {
            int[][] intArray = (int[][]) array;
            rows = intArray.length;
            // Columns come from the first row only, so a jagged int[][]{{1,2,3},{4}} reports (2,
            // 3), and an empty array reports (0, 0).
            columns = (rows == 0) ? 0 : intArray[0].length;

            for (int[] row : intArray) {
            }
        } else if (array instanceof byte[][]) {
            byte[][] byteArray = (byte[][]) array;
            rows = byteArray.length;
            columns = (rows == 0) ? 0 : byteArray[0].length;

            for (byte[] row : byteArray) {
            }
        } else if (array instanceof short[][]) {
            short[][] shortArray = (short[][]) array;
            rows = shortArray.length;
            columns = (rows == 0) ? 0 : shortArray[0].length;

            for (short[] row : shortArray) {
            }
        } else if (array instanceof long[][]) {
            long[][] longArray = (long[][]) array;
            rows = longArray.length;
            columns = (rows == 0) ? 0 : longArray[0].length;

            for (long[] row : longArray) {
            }
        } else if (array instanceof float[][]) {
            float[][] floatArray = (float[][]) array;
            rows = floatArray.length;
            columns = (rows == 0) ? 0 : floatArray[0].length;

            for (float[] row : floatArray) {
            }
        } else if (array instanceof double[][]) {
            double[][] doubleArray = (double[][]) array;
            rows = doubleArray.length;
            columns = (rows == 0) ? 0 : doubleArray[0].length;

            for (double[] row : doubleArray) {
            }
        } else if (array instanceof boolean[][]) {
            boolean[][] booleanArray = (boolean[][]) array;
            rows = booleanArray.length;
            columns = (rows == 0) ? 0 : booleanArray[0].length;

            for (boolean[] row : booleanArray) {
            }
        } else if (array instanceof char[][]) {
            char[][] charArray = (char[][]) array;
            rows = charArray.length;
            columns = (rows == 0) ? 0 : charArray[0].length;

            for (char[] row : charArray) {
            }
        } else {
            // Handle Object[][]
            Object[][] objectArray = (Object[][]) array;
            // Any other argument is cast to Object[][], so an object that is not a two-dimensional
            // reference array throws ClassCastException here.
            rows = objectArray.length;
            columns = (rows == 0) ? 0 : objectArray[0].length;

            for (Object[] row : objectArray) {
            }
        }

        return Pair.create(Pair.create(rows, columns), dataType.toString());
    }

    // Function to count the depth of a multi-dimensional array from the leading '[' of its string form
    public static int countArrayDepth(Object array) {
        int depth = 0;
        // An array's default toString begins with one '[' per dimension, so for new int[2][3] the
        // loop counts 2 and stops at the first other character; text that does not start with '['
        // gives 0.
        StringBuilder bracketCounter = new StringBuilder(array.toString());

        for (int i = 0; i < bracketCounter.length(); i++) {
            if (bracketCounter.charAt(i) == '[') {
                depth++;
            } else {
                break;
            }
        }

        return depth;
    }

    @Override
    public void onDestroy() {
        // The loading dialog closes with the screen, so a task that ends later finds it gone.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trains_between_stations);

        // Logs one analytics event each time the screen is created.
        firebaseAnalytics = FirebaseAnalytics.getInstance(TrainsBetweenStationsActivity.this);
        Bundle bundle = new Bundle();
        bundle.putInt("TrainOpenTrainsBetweenStationsScreenId", 3);
        firebaseAnalytics.logEvent("TrainOpenTrainsBetweenStationsScreen", bundle);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dbHelper = DatabaseHelper.getInstance(this);
        progressDialog = new ProgressDialog(this);
        httpClient = new OkHttpClient();

        // The database is closed straight after loading, and the station list then stays in memory
        // for both adapters.
        dbHelper.open();
        stationList = dbHelper.getAllStations();
        dbHelper.close();

        fromStationInput = findViewById(R.id.edFrom);
        toStationInput = findViewById(R.id.edTo);
        searchButton = findViewById(R.id.btnSearch);

        trainsRecyclerView = findViewById(R.id.rvLiveStations);
        noMessageText = findViewById(R.id.txt_nomsg);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        trainsRecyclerView.setLayoutManager(layoutManager);
        trainsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        swapButton = findViewById(R.id.rlSwap);
        fromStationInput.setDropDownBackgroundResource(R.color.white);
        toStationInput.setDropDownBackgroundResource(R.color.white);

        fromStationInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is read against StationAdapter's static filteredStations rather
                // than stationList, and the field is rewritten as code, dash, name.
                fromStationCode = StationAdapter.filteredStations.get(position).getStationCode();
                fromStationInput.setText(StationAdapter.filteredStations.get(position).getStationCode() + "-" + StationAdapter.filteredStations.get(position).getStationName());
                selectedFromCode = StationAdapter.filteredStations.get(position).getStationCode();
            }
        });

        toStationInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                toStationCode = StationAdapter.filteredStations.get(position).getStationCode();
                toStationInput.setText(StationAdapter.filteredStations.get(position).getStationCode() + "-" + StationAdapter.filteredStations.get(position).getStationName());
                selectedToCode = StationAdapter.filteredStations.get(position).getStationCode();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database stays open for all the checks below and is closed at the end,
                // whichever branch runs.
                dbHelper.open();

                // Validity is judged by selectedFromCode and selectedToCode, which only suggestion
                // picks set, not by the typed text; the from station is checked first, then the to
                // station, then that both fields are non-empty.
                if (dbHelper.getStationsByCode(selectedFromCode).size() == 0) {
                    Toast.makeText(getApplicationContext(), "Select Correct From Station", Toast.LENGTH_SHORT).show();
                } else if (dbHelper.getStationsByCode(selectedToCode).size() == 0) {
                    Toast.makeText(getApplicationContext(), "Select Correct To Station", Toast.LENGTH_SHORT).show();
                } else if (fromStationInput.getText().toString().trim().equals("") || toStationInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please fill required all fields", Toast.LENGTH_SHORT).show();
                } else {
                    View currentFocus = getCurrentFocus();
                    if (currentFocus != null) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                    // Clearing happens before the task is built, but the task reads
                    // fromStationCode and toStationCode, which stay set, so the request still
                    // carries this search's stations.
                    selectedFromCode = "";
                    selectedToCode = "";
                    fromStationInput.setText("");
                    toStationInput.setText("");
                    new FetchTrainsTask(httpClient).execute();
                }

                dbHelper.close();
            }
        });

        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both pivot types of 1 are Animation.RELATIVE_TO_SELF, so 0.5f, 0.5f is the
                // view's centre and it turns half a circle in 500 ms.
                RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f);
                rotateAnimation.setDuration(500);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                swapButton.startAnimation(rotateAnimation);

                String toStation = toStationInput.getText().toString();
                toStationInput.setText(fromStationInput.getText().toString());
                fromStationInput.setText(toStation);

                // Only the URL codes are exchanged here; selectedFromCode and selectedToCode keep
                // their earlier values.
                String temp = toStationCode;
                toStationCode = fromStationCode;
                fromStationCode = temp;
            }
        });

        // Suggestions appear after two typed characters; each field gets its own adapter over the
        // same station list.
        fromStationInput.setThreshold(2);
        fromStationInput.setAdapter(new StationAdapter(getApplicationContext(), stationList));

        toStationInput.setThreshold(2);
        toStationInput.setAdapter(new StationAdapter(getApplicationContext(), stationList));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Passes the tapped train's number and name to the schedule screen; the position must
        // index the list the current adapter was built with.
        Intent intent = new Intent(getApplicationContext(), TrainScheduleActivity.class);
        intent.putExtra("trainNo", trainList.get(position).getTrainNumber());
        intent.putExtra("trainName", trainList.get(position).getTrainName());
        startActivity(intent);
        // The ad is shown after the schedule screen starts, and any exception, such as one from an
        // unset static startupAd, is only printed.
        try {
            SplashActivity.startupAd.showAd(TrainsBetweenStationsActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // finish() follows the default back handling, then the ad is shown with the same exception
        // guard as item clicks.
        super.onBackPressed();
        finish();
        try {
            SplashActivity.startupAd.showAd(TrainsBetweenStationsActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int actionId = menuItem.getItemId();
        if (actionId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (actionId == R.id.privacy) {
            Intent intent = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        } else if (actionId == R.id.share) {
            // Share and rate only fire with an active or connecting network; otherwise a centred
            // toast is shown, and the item still counts as handled.
            if (isNetworkAvailable()) {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", "Hi! I'm using a Track My Train Application. Check it out:http://play.google.com/store/apps/details?id=" + getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(Intent.createChooser(intent, "Share with Friends"));
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            return true;
        } else if (actionId == R.id.rate) {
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
        } else if (actionId == R.id.contact) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("message/rfc822");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"contact@app.example"});
            intent.putExtra("android.intent.extra.SUBJECT", "");
            intent.putExtra("android.intent.extra.TEXT", "");
            // If no app can handle the mail chooser, the ActivityNotFoundException is swallowed
            // and nothing appears.
            try {
                startActivity(Intent.createChooser(intent, "Send mail..."));
            } catch (ActivityNotFoundException ignored) {
            }
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    public String formatTime12h(String time24h) {
        try {
            // Example: "14:05:00" is reformatted to "02:05 PM", with the AM/PM marker in the
            // default locale; text that does not parse as HH:mm:ss gives "00:00".
            return new SimpleDateFormat("hh:mm aa").format(new SimpleDateFormat("HH:mm:ss").parse(time24h));
        } catch (Exception e) {
            e.printStackTrace();
            return "00:00";
        }
    }

    public String calculateDuration(String departTime, String arrivalTime, int dayOfJourney) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
            // Both times parse onto the same base date, so their difference is the same-day gap in
            // milliseconds; for example, 08:00:00 to 12:30:00 gives 16200000, which is 4hr 30min.
            Date departDate = simpleDateFormat.parse(departTime);
            Date arrivalDate = simpleDateFormat.parse(arrivalTime);
            long time = arrivalDate.getTime() - departDate.getTime();
            // Arrival on the next day: compare full date-times of today and tomorrow
            if (time < 0) {
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                Date departDateTime = dateTimeFormat.parse(getCurrentDate() + " " + departTime);
                Date arrivalDateTime = dateTimeFormat.parse(getTomorrowDate() + " " + arrivalTime);
                // Example: departing at 22:30:00 and arriving at 05:15:00 gives a negative gap, so
                // today at 22:30 to tomorrow at 05:15 is used instead, which is 24300000 ms, or
                // 6hr 45min.
                time = arrivalDateTime.getTime() - departDateTime.getTime();
            }
            // Whole days are split off and dropped, leaving the hours and minutes of the
            // remainder, with seconds truncated.
            int days = (int) (time / 86400000);
            int remainder = (int) (time - (days * 86400000));
            int hours = remainder / 3600000;
            int minutes = (remainder - (hours * 3600000)) / 60000;
            Log.i("log_tag", "Hours: " + hours + ", Mins: " + minutes);
            // The day prefix is one less than dayOfJourney, so day 2 with the gap above gives
            // "1Day 6hr 45min", and day 1 or less gives only hours and minutes.
            if (dayOfJourney >= 2) {
                return (dayOfJourney - 1) + "Day " + hours + "hr " + minutes + "min";
            }
            return hours + "hr " + minutes + "min";
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure, including the date-time fallback, yields this fixed text.
            return "00hr 00min";
        }
    }

    public String getCurrentDate() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    public String getTomorrowDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar instance = Calendar.getInstance();
        // Field 5 is Calendar.DATE, so this adds one day and rolls the month and year over as
        // needed.
        instance.add(5, 1);
        return simpleDateFormat.format(instance.getTime());
    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Runs one search. onPreExecute on the UI thread shows the dialog and starts a fresh
     * trainList, doInBackground fills it from the HTTP response, and onPostExecute binds it; an
     * AsyncTask runs only once, so each search builds a new task.
     */
    public class FetchTrainsTask extends AsyncTask<Void, Void, String> {
        public final String apiUrl;
        public final OkHttpClient httpClient;
        public String responseBody;

        public FetchTrainsTask(OkHttpClient httpClient) {
            // The URL takes the station codes at construction time, so later swaps or picks do not
            // change a request already created.
            apiUrl = "https://irctc1.p.rapidapi.com/api/v2/trainBetweenStations?fromStationCode=" + fromStationCode + "&toStationCode=" + toStationCode;
            this.httpClient = httpClient;
        }

        @Override
        public String doInBackground(Void... params) {
            try {
                // The request carries the host and key headers, and execute() blocks this
                // background thread until the response arrives.
                Request request = new Request.Builder().url(apiUrl).get().addHeader("x-rapidapi-host", "irctc1.p.rapidapi.com").addHeader("x-rapidapi-key", ConstData.key).build();
                Response response = httpClient.newCall(request).execute();
                Log.d("GetAllTrainData", "Code: " + response.code());
                // The body is read before the status check; any status other than 200, or an
                // IOException, leaves trainList empty, which later shows the no-results text.
                responseBody = response.body().string();

                if (response.code() == 200) {
                    try {
                        // Each element of the "data" array becomes one Train appended to
                        // trainList; a JSONException stops the loop, keeping the trains parsed
                        // before it.
                        JSONArray dataArray = new JSONObject(responseBody).getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject trainObject = dataArray.getJSONObject(i);
                            Train train = new Train();
                            train.setTrainNumber(trainObject.getString("train_number"));
                            train.setTrainName(trainObject.getString("train_name"));
                            train.setTrainType(trainObject.getString("train_type"));

                            List<String> runDays = new ArrayList<>();
                            JSONArray runDaysArray = trainObject.getJSONArray("run_days");
                            for (int j = 0; j < runDaysArray.length(); j++) {
                                runDays.add(runDaysArray.getString(j));
                            }
                            train.setRunDays(runDays);

                            train.setOriginStation(trainObject.getString("train_origin_station"));
                            train.setOriginStationCode(trainObject.getString("train_origin_station_code"));
                            train.setDestinationStation(trainObject.getString("train_destination_station"));
                            train.setDestinationStationCode(trainObject.getString("train_destination_station_code"));
                            // Times are stored in 12-hour form for display, while
                            // calculateDuration gets the raw HH:mm:ss strings it parses.
                            train.setDepartTime(formatTime12h(trainObject.getString("depart_time")));
                            train.setArrivalTime(formatTime12h(trainObject.getString("arrival_time")));
                            train.setDayOfJourney(trainObject.getString("day_of_journey"));
                            train.setDuration(calculateDuration(trainObject.getString("depart_time"), trainObject.getString("arrival_time"), Integer.parseInt(trainObject.getString("day_of_journey"))));

                            List<String> classTypes = new ArrayList<>();
                            JSONArray classTypesArray = trainObject.getJSONArray("class_type");
                            for (int k = 0; k < classTypesArray.length(); k++) {
                                classTypes.add(classTypesArray.getString(k));
                            }
                            train.setClassTypes(classTypes);
                            trainList.add(train);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The result is always null; onPostExecute reads trainList rather than this value.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The Handler is created on the UI thread here, so the dismissal runs there 4000 ms
            // later, and only if the dialog is still showing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }, 4000);
            if (trainList.size() > 0) {
                noMessageText.setVisibility(View.GONE);
            } else {
                noMessageText.setVisibility(View.VISIBLE);
            }
            try {
                // A new adapter over the current trainList replaces the old one, so item positions
                // now refer to this search's results.
                trainsAdapter = new TrainListAdapter(TrainsBetweenStationsActivity.this, trainList, TrainsBetweenStationsActivity.this);
                trainsRecyclerView.setAdapter(trainsAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please Wait.....");
            progressDialog.show();
            // A new list is made on the UI thread before doInBackground runs, so each search
            // shows only its own results and the shown adapter keeps its own list meanwhile.
            trainList = new ArrayList<>();
        }
    }
}
