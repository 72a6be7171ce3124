/*
 * Fetches seat availability for one train, route, date, class and quota passed in through the
 * launching Intent, and lists the results. onCreate reads the extras and sets up the toolbar, an
 * optional banner ad, the progress dialog and the RecyclerView. It then starts SeatDataTask, which
 * must be constructed after the extras are read because its request URL is built from them when
 * the task is created. The task shows the dialog, calls the web API on a background thread and
 * fills the shared seatList. Back on the UI thread it hides the dialog and either attaches a
 * SeatAdapter or shows the empty-result text.
 */
package track.my.train.live.status.train.tracker;

import abc.ItemClickListener;
import abc.SeatAdapter;
import abc.SeatInfo;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import track.my.train.live.status.train.tracker.CreationAppsLLC.CreationAppsLLC_Const;
import track.my.train.live.status.train.tracker.CreationAppsLLC.Privacy_Policy_activity;
import track.my.train.live.status.train.tracker.CreationAppsLLC.SplashActivity;
import track.my.train.live.status.train.tracker.Util.ConstData;

public class SeatAvailabilityDisplayActivity extends AppCompatActivity implements ItemClickListener {

    public RecyclerView seatRecyclerView;
    public OkHttpClient seatApiClient;
    public ProgressDialog progressDialog;
    /**
     * Written by SeatDataTask.doInBackground on a worker thread and read in onPostExecute on the
     * UI thread; AsyncTask orders these steps so the reads see the finished list. The list is
     * never cleared, so running the task twice would append a second set of entries.
     */
    public List<SeatInfo> seatList = new ArrayList<>();
    public RelativeLayout adLayout;

    public TextView noSeatText;

    /**
     * Filled from Intent extras in onCreate; a missing extra stays null and is concatenated into
     * the request URL as the text null.
     */
    public String  trainNo,classType,quotaType;
    /**
     * The empty-string defaults are overwritten in onCreate by getStringExtra, which returns null
     * when the extra is absent.
     */
    public String fromStation = "", toStation ="", travelDate;

    public SeatAdapter seatAdapter;

    /**
     * After the default back handling, finish closes the screen, and onDestroy then dismisses the
     * loading dialog.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Measures a two-dimensional array as ((outer length, length of element 0), type). The branch
     * is chosen by instanceof over the eight primitive element types, and any other input is cast
     * to Object[][]. A jagged char[][] with rows of lengths 4 and 1 reports (2, 4), and zero rows
     * gives (0, 0). Non-array input throws ClassCastException, and a null first row throws
     * NullPointerException.
     */
    public static Pair<Pair<Integer, Integer>, String> getArrayDimensions(Object array) {
        String type = "";
        int arrayLength = 0;
        int subArrayLength = 0;

        if (array instanceof int[][]) {
            int[][] a = (int[][])array;
            arrayLength = a.length;
            subArrayLength = (arrayLength == 0 ? 0 : a[0].length);
            for (int[] subArray : a) {
            }
        }
        else if (array instanceof byte[][]) {
            byte[][] a = (byte[][])array;
            arrayLength = a.length;
            subArrayLength = (arrayLength == 0 ? 0 : a[0].length);
            for (byte[] subArray : a) {
            }
        }
        else if (array instanceof short[][]) {
            short[][] a = (short[][])array;
            arrayLength = a.length;
            subArrayLength = (arrayLength == 0 ? 0 : a[0].length);
            for (short[] subArray : a) {
            }
        }
        else if (array instanceof long[][]) {
            long[][] a = (long[][])array;
            arrayLength = a.length;
            subArrayLength = (arrayLength == 0 ? 0 : a[0].length);
            for (long[] subArray : a) {
            }
        }
        else if (array instanceof float[][]) {
            float[][] a = (float[][])array;
            arrayLength = a.length;
            subArrayLength = (arrayLength == 0 ? 0 : a[0].length);
            for (float[] subArray : a) {
            }
        }
        else if (array instanceof double[][]) {
            double[][] a = (double[][])array;
            arrayLength = a.length;
            subArrayLength = (arrayLength == 0 ? 0 : a[0].length);
            for (double[] subArray : a) {
            }
        }
        else if (array instanceof boolean[][]) {
            boolean[][] a = (boolean[][])array;
            arrayLength = a.length;
            subArrayLength = (arrayLength == 0 ? 0 : a[0].length);
            for (boolean[] subArray : a) {
            }
        }
        else if (array instanceof char[][]) {
            char[][] a = (char[][])array;
            arrayLength = a.length;
            subArrayLength = (arrayLength == 0 ? 0 : a[0].length);
            for (char[] subArray : a) {
            }
        }
        else {
            // Arrays of three or more dimensions also land here, since an int[][][] is an
            // Object[][] whose elements are int[] rows.
            Object[][] a = (Object[][])array;
            arrayLength = a.length;
            subArrayLength = (arrayLength == 0 ? 0 : a[0].length);
            for (Object[] subArray : a) {
            }
        }

        return Pair.create(Pair.create(arrayLength, subArrayLength), type);
    }

    /**
     * Derives nesting depth from the leading '[' characters of the class name that arrays print
     * through Object.toString, so a double[][][] starts with [[[D@ and yields 3. The loop stops at
     * the first other character, so non-array objects yield 0 unless their toString begins with
     * '['.
     */
    public static int countArrayDepth(Object array) {
        String s = array.toString();
        int open = '[';
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == open)
                count ++;
            else break;
        }
        return count;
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
        setContentView(R.layout.activity_seat_availability_display);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adLayout = findViewById(R.id.adView);
        // The banner is shown only when the ad flag is on, and any exception from the ad call is
        // swallowed so the seat lookup still goes ahead.
        if (CreationAppsLLC_Const.showAds) {
            try {
                SplashActivity.startupAd.showBannerAd(this, adLayout);
            } catch (Exception e) {
            }
        }

        // Both are created before the task starts. onPreExecute shows this dialog and onDestroy
        // dismisses it unconditionally, so it must exist by the time onDestroy can run.
        progressDialog = new ProgressDialog(this);
        seatApiClient = new OkHttpClient();


        // These extras must be read before SeatDataTask is constructed, because its requestUrl
        // initializer copies the values at that moment.
        trainNo = getIntent().getStringExtra("trainNo");
        fromStation = getIntent().getStringExtra("fromStation");
        toStation = getIntent().getStringExtra("toStation");
        travelDate = getIntent().getStringExtra("date");
        classType = getIntent().getStringExtra("classType");
        quotaType = getIntent().getStringExtra("quotaType");

        // Prints the six parameters joined by hyphens to standard output, which Android routes to
        // logcat.
        System.out.println(trainNo+"-"+fromStation+"-"+toStation+"-"+travelDate+"-"+classType+"-"+quotaType);
        seatRecyclerView = findViewById(R.id.rvSeatAvailability);
        noSeatText = findViewById(R.id.tVNoSeatFound);

        // Rows are laid out in a vertical list; the adapter is attached later, in onPostExecute,
        // once the data has arrived.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        seatRecyclerView.setLayoutManager(layoutManager);
        seatRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Execute the task to fetch data
        new SeatDataTask(seatApiClient).execute();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.share:
                if (isNetworkAvailable()) {
                    Intent myShareIntent = new Intent(Intent.ACTION_SEND);
                    myShareIntent.setType("text/plain");
                    String shareBody = "Hi! I'm using a Track My Train Application. Check it out:"
                            + "http://play.google.com/store/apps/details?id="
                            + getPackageName();
                    myShareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    myShareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(myShareIntent, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(
                            getApplicationContext(),
                            "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;

            case R.id.rate:
                if (isNetworkAvailable()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(
                            getApplicationContext(),
                            "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;

            case R.id.contact:
                Intent intentContact = new Intent(Intent.ACTION_SEND);
                intentContact.setType("message/rfc822");
                intentContact.putExtra(Intent.EXTRA_EMAIL,
                        new String[] { "support@mail.example" });
                intentContact.putExtra(Intent.EXTRA_SUBJECT, "");
                intentContact.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(intentContact,
                            "Send mail..."));
                } catch (ActivityNotFoundException ex) {

                }
                return true;

            case R.id.privacy:
                Intent intentprivacy = new Intent(getApplicationContext(),
                        Privacy_Policy_activity.class);
                intentprivacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentprivacy);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Runs one API lookup. onPreExecute shows the shared dialog on the UI thread, doInBackground
     * performs a blocking request and fills seatList, and onPostExecute updates the views. The
     * String result is always null, so outcomes travel only through seatList.
     */
    public class SeatDataTask extends AsyncTask<Void, Void, String> {
        public final OkHttpClient apiClient;
        /**
         * Built from the outer activity fields when the task object is created, not when it
         * executes, so later changes to trainNo or the other fields do not reach a task that
         * already exists.
         */
        public final String requestUrl = "https://irctc1.p.rapidapi.com/api/v1/checkSeatAvailability?classType="
                +classType+"&fromStationCode="+fromStation+"&quota="+quotaType+"" +
                "&toStationCode="+toStation+"&trainNo="+trainNo+"&date="+travelDate;

        public String responseBody;

        public SeatDataTask(OkHttpClient apiClient) {
            this.apiClient = apiClient;
        }

        @Override
        public String doInBackground(Void... voids) {
            try {
                System.out.println(requestUrl);
                // A GET request carrying two provider headers, with the key header value taken
                // from ConstData.key.
                Request request = new Request.Builder()
                        .url(requestUrl)
                        .get()
                        .addHeader("x-rapidapi-host", "irctc1.p.rapidapi.com")
                        .addHeader("x-rapidapi-key", ConstData.key)
                        .build();

                // execute blocks this worker thread until the response arrives; failures such as
                // having no network raise IOException, which is caught below and leaves seatList
                // unchanged.
                Response response = apiClient.newCall(request).execute();
                Log.d("GetAllTrainData", "Code: " + response.code());


                JSONObject jsonObject;

                // The body is read in full once for any status code, since string() consumes the
                // stream; only a 200 response is then parsed.
                responseBody = response.body().string();
                System.out.println(responseBody);
                if (response.code() == 200) {

                    try {
                        jsonObject = new JSONObject(responseBody);
                        // Entries are added only when status is true; a missing status or data key
                        // throws JSONException, which is caught below.
                        if (jsonObject.getBoolean("status")) {
                          JSONArray  jsonArray = jsonObject.getJSONArray("data");

                          for (int i = 0; i < jsonArray.length(); i++) {
                              JSONObject obj =  jsonArray.getJSONObject(i);
                              SeatInfo seatInfo = new SeatInfo();
                              // Each field falls back to a display default when its key is absent,
                              // so an entry holding only a date yields fare 00, status No Status
                              // Found, and -- for both probability fields.
                              seatInfo.setDate(hasJsonKey(obj,"date")?obj.getString("date"):"No Date");

                              seatInfo.setTotalFare(hasJsonKey(obj,"total_fare")?obj.getString("total_fare"):"00");

                              seatInfo.setCurrentStatus(hasJsonKey(obj,"current_status")?obj.getString("current_status"):"No Status Found");

                              seatInfo.setConfirmProbability(hasJsonKey(obj,"confirm_probability")?obj.getString("confirm_probability"):"--");

                              seatInfo.setConfirmProbabilityPercent(hasJsonKey(obj,"confirm_probability_percent")?obj.getString("confirm_probability_percent"):"--");

                              seatList.add(seatInfo);

                          }
                        }
                    } catch (JSONException e) {
                        // A JSONException partway through the array keeps the entries already
                        // added, so the list shown can be partial.
                        e.printStackTrace();
                    }

                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // The isShowing check leaves a dialog that was already dismissed alone.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The empty-result text appears whenever nothing was parsed, which covers non-200
            // replies, a false status, network errors and an empty data array alike.
            if (seatList.size() > 0) {
                noSeatText.setVisibility(View.GONE);
            } else {
                noSeatText.setVisibility(View.VISIBLE);
            }
            try {
                // The activity is passed both as the context and as the ItemClickListener, and a
                // new adapter is created on each completion.
                seatAdapter = new SeatAdapter(SeatAvailabilityDisplayActivity.this, seatList,SeatAvailabilityDisplayActivity.this);
                seatRecyclerView.setAdapter(seatAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog stays visible for the
            // whole request.
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please Wait.....");
            progressDialog.show();
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * JSONObject.has is true for any present key, including one whose value is JSON null.
     */
    public boolean hasJsonKey(JSONObject obj, String key){
        return obj.has(key);
    }

    /**
     * Only the share and rate menu items call this; the seat request itself is not gated, so an
     * offline device still runs SeatDataTask and ends up showing the empty-result text.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

}
