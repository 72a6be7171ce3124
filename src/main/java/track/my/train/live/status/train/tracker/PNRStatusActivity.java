/*
 * Looks up a railway booking by PNR number and shows the result on this screen. A click on the
 * search button starts a PnrStatusTask, which sends a GET request, parses the JSON reply into
 * general PnrInfo rows and per-passenger PassengerStatus entries, and then hands both lists to the
 * activity fields in onPostExecute. The recycler view shows the general rows, and
 * showPassengerInfoDialog reads the passenger list last published by a task. The progress dialog
 * is shared: onPreExecute shows it, and onPostExecute and onDestroy dismiss it. The options menu
 * handles share, rate, privacy and contact, and back navigation finishes the screen and then tries
 * to show an ad.
 */
package track.my.train.live.status.train.tracker;

import abc.PassengerStatus;
import abc.PnrInfoAdapter;
import abc.PassengerStatusAdapter;
import abc.PnrInfo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import track.my.train.live.status.train.tracker.CreationAppsLLC.Privacy_Policy_activity;
import track.my.train.live.status.train.tracker.CreationAppsLLC.SplashActivity;
import track.my.train.live.status.train.tracker.Util.ConstData;

public class PNRStatusActivity extends AppCompatActivity {
    public EditText pnrEditText;
    public RelativeLayout searchButton;

    public RecyclerView recyclerView;
    public PnrInfoAdapter pnrAdapter;
    /**
     * Starts empty and is replaced as a whole by each finished task, so opening the passenger
     * dialog before any search shows no rows.
     */
    public List<PnrInfo> pnrInfoList = new ArrayList<>();
    /**
     * Replaced by each finished task in onPostExecute; showPassengerInfoDialog reads this field
     * when the dialog is opened.
     */
    public List<PassengerStatus> passengerStatusList = new ArrayList<>();

    /**
     * Created in onCreate, before any task can run or onDestroy can dismiss it; both of those use
     * it with no creation step of their own.
     */
    public ProgressDialog progressDialog;
    /**
     * One client is built in onCreate and handed to every task, so all requests share it.
     */
    public OkHttpClient httpClient;

    /**
     * pnrInfoLayout is made visible only when the last task parsed at least one passenger.
     */
    public RelativeLayout pnrInfoLayout,viewPassengerInfoButton;
    public TextView noMessageText;

    public FirebaseAnalytics firebaseAnalytics;

    // Returns the row and column count of a two-dimensional array; the text part is always empty.
    public static Pair<Pair<Integer, Integer>, String> getArrayShape(Object array) {
        StringBuilder builder = new StringBuilder();
        // Each branch checks for one primitive two-dimensional array type; anything that matches
        // none of them falls to the Object[][] cast at the end.
        boolean isIntArray = array instanceof int[][];
        int i = 0;
        int rows;
        int columns;
        if (isIntArray) {
            int[][] ints = (int[][]) array;
            rows = ints.length;
            // Columns come from the first row only, so a jagged array reports that row's length:
            // int[2][3] gives (2, 3). An empty outer array gives (0, 0) without touching ints[0].
            columns = rows == 0 ? 0 : ints[0].length;
            int count = ints.length;
            for (; i < count; i++) {
                int[] row = ints[i];
            }
        } else if (array instanceof byte[][]) {
            byte[][] bytes = (byte[][]) array;
            rows = bytes.length;
            columns = rows == 0 ? 0 : bytes[0].length;
            int count = bytes.length;
            for (; i < count; i++) {
                byte[] row = bytes[i];
            }
        } else if (array instanceof short[][]) {
            short[][] shorts = (short[][]) array;
            rows = shorts.length;
            columns = rows == 0 ? 0 : shorts[0].length;
            int count = shorts.length;
            for (; i < count; i++) {
                short[] row = shorts[i];
            }
        } else if (array instanceof long[][]) {
            long[][] longs = (long[][]) array;
            rows = longs.length;
            columns = rows == 0 ? 0 : longs[0].length;
            int count = longs.length;
            for (; i < count; i++) {
                long[] row = longs[i];
            }
        } else if (array instanceof float[][]) {
            float[][] floats = (float[][]) array;
            rows = floats.length;
            columns = rows == 0 ? 0 : floats[0].length;
            int count = floats.length;
            for (; i < count; i++) {
                float[] row = floats[i];
            }
        } else if (array instanceof double[][]) {
            double[][] doubles = (double[][]) array;
            rows = doubles.length;
            columns = rows == 0 ? 0 : doubles[0].length;
            int count = doubles.length;
            for (; i < count; i++) {
                double[] row = doubles[i];
            }
        } else if (array instanceof boolean[][]) {
            boolean[][] booleans = (boolean[][]) array;
            rows = booleans.length;
            columns = rows == 0 ? 0 : booleans[0].length;
            int count = booleans.length;
            for (; i < count; i++) {
                boolean[] row = booleans[i];
            }
        } else if (array instanceof char[][]) {
            char[][] chars = (char[][]) array;
            rows = chars.length;
            columns = rows == 0 ? 0 : chars[0].length;
            int count = chars.length;
            for (; i < count; i++) {
                char[] row = chars[i];
            }
        } else {
            // Any reference-type 2D array such as String[][] fits this cast. A one-dimensional
            // array or a non-array object throws ClassCastException here.
            Object[][] objects = (Object[][]) array;
            rows = objects.length;
            columns = rows == 0 ? 0 : objects[0].length;
            int count = objects.length;
            for (; i < count; i++) {
                Object[] row = objects[i];
            }
        }
        // The row and column counts are nested as the first pair; e.g. new double[4][0] returns
        // ((4, 0), "").
        return Pair.create(Pair.create(rows, columns), builder.toString());
    }

    // Counts the leading '[' characters of the object's string form.
    public static int getArrayDepth(Object object) {
        int depth = 0;
        // The default toString of an array starts with one '[' per dimension, so an int[][] prints
        // as "[[I@" plus a hash and gives 2. Any other object is judged by its own toString, and a
        // null argument throws NullPointerException.
        for (int i = 0; i < object.toString().length() && object.toString().charAt(i) == '['; i++) {
            depth++;
        }
        return depth;
    }

    @Override
    public void onBackPressed() {
        // After the screen finishes, the ad is shown with this activity as its context. Any
        // exception, including one from an unset ad, is printed rather than thrown, so back
        // navigation still completes.
        super.onBackPressed();
        finish();
        try {
            SplashActivity.startupAd.showAd(PNRStatusActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        setContentView(R.layout.activity_pnrstatus);

          // Logs a screen-open event with the fixed id 8 each time the activity is created.
          firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("TrainOpenPNRStatusScreenId",8);
        firebaseAnalytics.logEvent("TrainOpenPNRStatusScreen", bundle);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hides the toolbar title and shows the up arrow, which arrives in onOptionsItemSelected
        // as android.R.id.home.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this);
        httpClient = new OkHttpClient();
        pnrEditText = findViewById(R.id.edPNRNo);
        searchButton = findViewById(R.id.btnSearch);
        pnrInfoLayout = findViewById(R.id.llPINfo);
        viewPassengerInfoButton = findViewById(R.id.btnViewPassengerInfo);
        noMessageText = findViewById(R.id.txt_nomsg);
        recyclerView = findViewById(R.id.rvPNRStatus);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; any other text, spaces or letters included, is sent
                // unchanged as the PNR.
                if (pnrEditText.getText().toString().length() > 0) {

                    // Hides the keyboard using the focused view's window token; with no focused
                    // view there is no token, so this step is skipped.
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(),0);
                    }

                    // The task reads the PNR text when it is constructed, so it uses the value at
                    // click time. Each click starts a new task with lists of its own.
                    new PnrStatusTask(httpClient).execute();
                } else {
                    Toast.makeText(PNRStatusActivity.this.getApplicationContext(), "Enter PNR No", Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewPassengerInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPassengerInfoDialog();
            }
        });
    }

    /**
     * The items of this menu are handled in onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                // Share and rate both need an active network; without one, a centred toast is
                // shown and nothing is started.
                if (isNetworkAvailable()) {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Track My Train Application. Check it out:http://play.google.com/store/apps/details?id=" + getPackageName());
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(Intent.createChooser(shareIntent, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.rate:
                if (isNetworkAvailable()) {
                    // Opens the app's store page through a VIEW intent built from this package
                    // name.
                    final Intent i = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // This break ends the switch just like the one after the if block, so both
                    // paths end in return true.
                    break;
                }
                break;
            case R.id.privacy:
                Intent intent = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.contact:
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                // An empty subject and body are preset. If no app can handle the chooser,
                // ActivityNotFoundException is swallowed and the screen stays as it was.
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                }
                break;
            default:
                // Items this switch does not handle go to the superclass; handled items fall
                // through to return true.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Maps a class code to a display name by exact, case-sensitive match: "3A" gives "Third AC",
     * "3a" gives "Unknown Class". A null code would throw NullPointerException, but doInBackground
     * only calls this with a code other than the text "null".
     */
    public String getSeatingClassName(String className) {
        switch (className) {
            case "1A":
                return "First AC";
            case "2A":
                return "Second AC";
            case "2S":
                return "Reserved Second Sitting";
            case "3A":
                return "Third AC";
            case "3E":
                return "3 AC Economy";
            case "CC":
                return "AC Chair Car";
            case "CH":
                return "CHAIR CAR HIGH CAPACITY";
            case "EA":
                return "Executive Anubhuti";
            case "EC":
                return "Executive Class";
            case "EV":
                return "VISTADOME AC";
            case "FC":
                return "First Class";
            case "SH":
                return "SLEEPER HIGH CAPACITY";
            case "SL":
                return "Sleeper";
            case "VC":
                return "VISTADOME_CC";
            case "VS":
                return "VISTADOME NON AC";
            default:
                return "Unknown Class";
        }
    }

    /**
     * Results are handed back through the task's own pnrInfoList and passengerStatusList, which
     * onPostExecute gives to the screen, not the return value, which is always null.
     */
    public class PnrStatusTask extends AsyncTask<Void, Void, String> {
        /**
         * The client shared from the activity, passed in so that every task uses the same one.
         */
        public final OkHttpClient httpClient;
        /**
         * Both lists are created in onPreExecute, which runs before doInBackground, so they exist
         * by the time parsing adds to them.
         */
        public List<PnrInfo> pnrInfoList;
        public List<PassengerStatus> passengerStatusList;
        /**
         * A field initializer, so the URL is fixed when the task is constructed on the click. The
         * PNR text is appended as typed, with no encoding.
         */
        public final String url = "https://irctc1.p.rapidapi.com/api/v3/getPNRStatus?pnrNumber=" + pnrEditText.getText().toString();
        /**
         * Holds the raw reply body, which is also printed for debugging.
         */
        public String apiResponse;

        public PnrStatusTask(OkHttpClient httpClient) {
            this.httpClient = httpClient;
        }

        @Override
        public String doInBackground(Void... params) {
            try {
                // Making API call
                System.out.println(url);
                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .addHeader("x-rapidapi-host", "irctc1.p.rapidapi.com")
                        .addHeader("x-rapidapi-key", ConstData.key)
                        .build();
                // A blocking call, allowed here because doInBackground runs off the main thread.
                // An IOException skips to the outer catch and leaves both lists empty.
                Response response = httpClient.newCall(request).execute();
                Log.d("GetAllTrainData", "Code: " + response.code());

                // The body is read before the status check, so replies with any status code are
                // printed. string() consumes the body, so it can be read only once.
                apiResponse = response.body().string();
                System.out.println(apiResponse);

                // Any other status code adds nothing, so the screen then shows the not-found text.
                if (response.code() == 200) {
                    try {
                        // Parse the API response
                        JSONObject jsonObject = new JSONObject(apiResponse);
                        // When status is false, nothing is added, and onPostExecute shows the
                        // not-found text.
                        if (jsonObject.getBoolean("status")) {
                            // A reply without "data" throws JSONException and is caught below,
                            // which leaves both lists empty.
                            JSONObject dataObject = jsonObject.getJSONObject("data");

                            //region General PNR Info
                            if (hasKey(dataObject,"Pnr")) {
                                // Each row is added only when its key exists, so missing keys
                                // shift the position of the rows after them. The text "null" shows
                                // as "Not Found"; org.json returns that text from getString for a
                                // JSON null value.
                                pnrInfoList.add(new PnrInfo("PNR Number", dataObject.getString("Pnr").equals("null") ? "Not Found" : dataObject.getString("Pnr")));
                            }
                            if (hasKey(dataObject,"TrainNo")) {
                                pnrInfoList.add(new PnrInfo("Train Number", dataObject.getString("TrainNo").equals("null") ? "Not Found" : dataObject.getString("TrainNo")));
                            }
                            if (hasKey(dataObject,"TrainName")) {
                                pnrInfoList.add(new PnrInfo("Train Name", dataObject.getString("TrainName").equals("null") ? "Not Found" : dataObject.getString("TrainName")));
                            }
                            if (hasKey(dataObject,"Class")) {
                                // The class code is turned into a display name through
                                // getSeatingClassName, unless it is the text "null".
                                pnrInfoList.add(new PnrInfo("Seating Class", dataObject.getString("Class").equals("null") ? "Not Found" : getSeatingClassName(dataObject.getString("Class"))));
                            }
                            if (hasKey(dataObject,"Quota")) {
                                pnrInfoList.add(new PnrInfo("Quota", dataObject.getString("Quota").equals("null") ? "Not Found" : dataObject.getString("Quota")));
                            }
                            if (hasKey(dataObject,"PassengerCount")) {
                                pnrInfoList.add(new PnrInfo("Number Of Passenger", dataObject.getString("PassengerCount").equals("null") ? "Not Found" : dataObject.getString("PassengerCount")));
                            }
                            if (hasKey(dataObject,"BookingDate")) {
                                pnrInfoList.add(new PnrInfo("Booking Date", dataObject.getString("BookingDate").equals("null") ? "Not Found" : dataObject.getString("BookingDate")));
                            }
                            if (hasKey(dataObject,"SourceDoj")) {
                                pnrInfoList.add(new PnrInfo("Source Date of Journey", dataObject.getString("SourceDoj").equals("null") ? "Not Found" : dataObject.getString("SourceDoj")));
                            }
                            if (hasKey(dataObject,"DestinationDoj")) {
                                pnrInfoList.add(new PnrInfo("Destination Date of Journey", dataObject.getString("DestinationDoj").equals("null") ? "Not Found" : dataObject.getString("DestinationDoj")));
                            }
                            if (hasKey(dataObject,"From")) {
                                pnrInfoList.add(new PnrInfo("From Place Station Code", dataObject.getString("From").equals("null") ? "Not Found" : dataObject.getString("From")));
                            }
                            if (hasKey(dataObject,"To")) {
                                pnrInfoList.add(new PnrInfo("To Place Station Code", dataObject.getString("To").equals("null") ? "Not Found" : dataObject.getString("To")));
                            }
                            if (hasKey(dataObject,"ReservationUptoName")) {
                                pnrInfoList.add(new PnrInfo("Reservation Upto Name", dataObject.getString("ReservationUptoName").equals("null") ? "Not Found" : dataObject.getString("ReservationUptoName")));
                            }
                            if (hasKey(dataObject,"BoardingStationName")) {
                                pnrInfoList.add(new PnrInfo("BoardingStation Name", dataObject.getString("BoardingStationName").equals("null") ? "Not Found" : dataObject.getString("BoardingStationName")));
                            }
                            if (hasKey(dataObject,"ExpectedPlatformNo")) {
                                pnrInfoList.add(new PnrInfo("Expected Platform No", dataObject.getString("ExpectedPlatformNo").equals("null") ? "Not Found" : dataObject.getString("ExpectedPlatformNo")));
                            }
                            if (hasKey(dataObject,"BookingFare")) {
                                // The fare is shown with a rupee sign prefix, e.g. "1450" becomes
                                // "₹ 1450".
                                pnrInfoList.add(new PnrInfo("Total Fare", dataObject.getString("BookingFare").equals("null") ? "Not Found" : "₹ "+dataObject.getString("BookingFare")));
                            }

                            if (hasKey(dataObject,"DepartureTime")) {
                                // Combines the journey date with the departure time, e.g.
                                // SourceDoj "null" and DepartureTime "10:30" give "Not Found
                                // 10:30". If SourceDoj is absent, getString throws, parsing stops
                                // and no passenger entries are added.
                                pnrInfoList.add(new PnrInfo("Departure Time", (dataObject.getString("SourceDoj").equals("null") ? "Not Found" : dataObject.getString("SourceDoj"))+" "+(dataObject.getString("DepartureTime").equals("null") ? "Not Found" : dataObject.getString("DepartureTime"))));
                            }
                            if (hasKey(dataObject,"ArrivalTime")) {
                                // Built like the departure row, from DestinationDoj and
                                // ArrivalTime; a missing DestinationDoj likewise ends parsing
                                // early.
                                pnrInfoList.add(new PnrInfo("Arrival Time", (dataObject.getString("DestinationDoj").equals("null") ? "Not Found" : dataObject.getString("DestinationDoj"))+" "+(dataObject.getString("ArrivalTime").equals("null") ? "Not Found" : dataObject.getString("ArrivalTime"))));
                            }
                            if (hasKey(dataObject,"CoachPosition")) {
                                pnrInfoList.add(new PnrInfo("Coach Position", dataObject.getString("CoachPosition").equals("null") ? "Not Found" : dataObject.getString("CoachPosition")));
                            }
                            if (hasKey(dataObject,"TrainCancelledFlag")) {
                                pnrInfoList.add(new PnrInfo("Train Cancelled Flag", dataObject.getString("TrainCancelledFlag").equals("null") ? "Not Found" : dataObject.getString("TrainCancelledFlag")));
                            }
                            if (hasKey(dataObject,"HasPantry")) {
                                pnrInfoList.add(new PnrInfo("Has Pantry", dataObject.getString("HasPantry").equals("null") ? "Not Found" : dataObject.getString("HasPantry")));
                            }
                            //endregion

                            //region Passenger Info
                            // Extract detailed passenger information
                            if (hasKey(dataObject,"PassengerStatus")) {
                                // One PassengerStatus is built per array element, in the order of
                                // the reply.
                                JSONArray passengerStatusArray = dataObject.getJSONArray("PassengerStatus");
                                for (int i = 0; i < passengerStatusArray.length(); i++) {
                                    PassengerStatus passengerStatus = new PassengerStatus();
                                    JSONObject passengerObject = passengerStatusArray.getJSONObject(i);

                                    // A "Number" of 1 gives the name "Passenger 1"; without that
                                    // key the name is empty.
                                    passengerStatus.setPassengerName(hasKey(passengerObject,"Number") ? "Passenger "+passengerObject.getString("Number") : "");
                                    if(hasKey(passengerObject,"BookingStatusNew") && hasKey(passengerObject, "BookingBerthNo")){
                                        // Joins the two fields with a slash, e.g. "CNF" and "23"
                                        // give "CNF/23". Unlike the general rows, the text "null"
                                        // is kept as it is here.
                                        passengerStatus.setBookingStatus( passengerObject.getString("BookingStatusNew") + "/" + passengerObject.getString("BookingBerthNo"));
                                    }else{
                                        passengerStatus.setBookingStatus("Not Found");
                                    }

                                    if (hasKey(passengerObject, "CurrentStatus")) {
                                        passengerStatus.setCurrentStatus(passengerObject.getString("CurrentStatus"));
                                    } else {
                                        passengerStatus.setCurrentStatus("Not Found");
                                    }

                                    if (hasKey(passengerObject, "CoachPosition")) {
                                        // Coach position uses "N/A" for the text "null" and "Not
                                        // Found" for a missing key, so the two cases show
                                        // differently.
                                        passengerStatus.setCoachPosition(passengerObject.getString("CoachPosition").equals("null") ? "N/A" : passengerObject.getString("CoachPosition"));
                                    } else {
                                        passengerStatus.setCoachPosition("Not Found");
                                    }

                                    passengerStatusList.add(passengerStatus);
                                }
                            }
                            //endregion
                        }
                    } catch (JSONException e) {
                        // Rows added before a parse error stay in the lists and are still shown by
                        // onPostExecute.
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Always null; the parsed data stays in the task's lists instead.
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please Wait.....");
            progressDialog.show();
            // Fresh lists on each run keep a new search from appending to the rows of an earlier
            // one.
            pnrInfoList = new ArrayList<>();
            passengerStatusList = new ArrayList<>();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Publishes this task's lists to the activity, so a passenger dialog opened later
            // shows the result of the last task to finish.
            PNRStatusActivity.this.pnrInfoList = pnrInfoList;
            PNRStatusActivity.this.passengerStatusList = passengerStatusList;
            try {
                // Fewer than three rows (a failed request or an unknown PNR) show the not-found
                // text too.
                if(pnrInfoList.size() < 3 || pnrInfoList.get(1).getValue().equals("Not Found") || pnrInfoList.get(2).getValue().equals("Not Found")){
                    recyclerView.setVisibility(View.GONE);
                    noMessageText.setVisibility(View.VISIBLE);
                }else{
                    recyclerView.setVisibility(View.VISIBLE);
                    noMessageText.setVisibility(View.GONE);
                }
                // The adapter is set even when the list is hidden, so the view always holds the
                // latest rows.
                pnrAdapter = new PnrInfoAdapter(PNRStatusActivity.this, pnrInfoList);
                recyclerView.setAdapter(pnrAdapter);
                // The passenger button row appears only when at least one passenger entry was
                // parsed.
                if (passengerStatusList.size() > 0) {
                    pnrInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    pnrInfoLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True whenever the key exists, even when its value is JSON null, which is why callers also
     * compare the value with the text "null".
     */
    public boolean hasKey(JSONObject jsonObject, String key) {
        return jsonObject.has(key);
    }

    /**
     * Returns false when there is no active network, and true when one is connected or still
     * connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Builds a new dialog on each call over the current passengerStatusList. It cannot be
     * cancelled, so only btnYes closes it.
     */
    public void showPassengerInfoDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_passenger_info);
        // A transparent window background lets the shape of the dialog's own layout show at its
        // edges.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();

        RecyclerView rvPassenger = dialog.findViewById(R.id.rvPassenger);
        CardView btnYes = dialog.findViewById(R.id.btnYes);

        rvPassenger.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvPassenger.setItemAnimator(new DefaultItemAnimator());

        // The adapter gets the list held at this moment; a task that finishes later replaces the
        // field but not this adapter's list.
        PassengerStatusAdapter adapter = new PassengerStatusAdapter(PNRStatusActivity.this, passengerStatusList);
        rvPassenger.setAdapter(adapter);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
