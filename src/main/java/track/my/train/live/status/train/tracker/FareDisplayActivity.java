/*
 * Shows the fare classes and per-class fare breakdown for one train between two stations. onCreate
 * reads the train number and station codes from the launching intent, sets up the list and loading
 * dialog, then starts FetchFareTask, which fetches JSON over HTTP on a background thread and
 * parses it into fareGroups. When the task ends, onPostExecute flattens those groups into
 * fareItems and hands that list to a FareAdapter. A tap on a row comes back through onItemClick
 * and opens a dialog listing that fare's breakup items, while the options menu adds share, rate,
 * contact and privacy-policy actions, two of them gated on network state.
 */
package track.my.train.live.status.train.tracker;

import abc.BreakupAdapter;
import abc.FareAdapter;
import abc.FareModel;
import abc.ItemClickListener;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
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

/**
 * Acts as its own ItemClickListener, so the FareAdapter built in onPostExecute reports row taps
 * straight to onItemClick.
 */
public class FareDisplayActivity extends AppCompatActivity implements ItemClickListener {
    public RelativeLayout adContainer;
    public OkHttpClient apiClient;
    public FareAdapter fareAdapter;
    public RecyclerView fareRecyclerView;
    /**
     * Filled inside the background task and read in onPostExecute; nothing in this class clears
     * it.
     */
    public List<FareModel.FareGroup> fareGroups = new ArrayList<>();
    /**
     * Flat list of every fare across all groups, in group order; it is the list the adapter shows,
     * so a row position indexes straight into it.
     */
    public List<FareModel.FareItem> fareItems = new ArrayList<>();
    public String fromStation;
    public ProgressDialog progressDialog;
    public TextView notFoundText;
    public String toStation;
    public String trainNo;

/**
 * Runs one fare request: the dialog opens on the UI thread, the HTTP call and JSON parsing run in
 * the background, and the list is built back on the UI thread. It reads and writes the outer
 * activity's fields, so progressDialog, the views and the station values must be set before
 * execute.
 */
public class FetchFareTask extends AsyncTask<Void, Void, String> {
        public final OkHttpClient client;
        public String responseBody;
        public final String url;

        /**
         * Builds the query once from trainNo, fromStation and toStation as they stand at
         * construction; e.g. train 12345 from ABC to XYZ gives the query
         * trainNo=12345&fromStationCode=ABC&toStationCode=XYZ.
         */
        public FetchFareTask(OkHttpClient client) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("https://irctc1.p.rapidapi.com/api/v2/getFare?trainNo=");
            stringBuilder.append(FareDisplayActivity.this.trainNo);
            stringBuilder.append("&fromStationCode=");
            stringBuilder.append(FareDisplayActivity.this.fromStation);
            stringBuilder.append("&toStationCode=");
            stringBuilder.append(FareDisplayActivity.this.toStation);
            this.url = stringBuilder.toString();
            this.client = client;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            FareDisplayActivity.this.progressDialog.setTitle("Loading..");
            FareDisplayActivity.this.progressDialog.setMessage("Please Wait.....");
            FareDisplayActivity.this.progressDialog.show();
        }

        @Override
        public String doInBackground(Void... voids) {
            try {
                // A blocking execute is allowed here because doInBackground runs off the main
                // thread; the host and key headers go with every request.
                Response response = this.client.newCall(new Request.Builder().url(this.url).get().addHeader("x-rapidapi-host", "irctc1.p.rapidapi.com").addHeader("x-rapidapi-key", ConstData.key).build()).execute();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Code: ");
                stringBuilder.append(response.code());
                Log.d("GetAllTrainData", stringBuilder.toString());
                // The body is read before the status check; for any code other than 200 it is
                // dropped and parsing is skipped, leaving fareGroups as it was.
                this.responseBody = response.body().string();
                if (response.code() != 200) {
                    return null;
                }
                try {
                    // Each key of the data object names a fare group and maps to an array of
                    // fares, each holding classType, fare and a breakup array of title and cost
                    // pairs.
                    JSONObject dataObj = new JSONObject(this.responseBody).getJSONObject("data");
                    Iterator<String> iterator = dataObj.keys();
                    while (iterator.hasNext()) {
                        String className = iterator.next();
                        // The try is per key, so a group with a missing field or wrong type is
                        // dropped while the other groups still load; a group is added only after
                        // all its fares parse.
                        try {
                            FareModel.FareGroup group = new FareModel.FareGroup();
                            group.setClassName(className);
                            JSONArray fareArray = dataObj.getJSONArray(className);
                            List<FareModel.FareItem> fareList = new ArrayList<>();
                            for (int i = 0; i < fareArray.length(); i++) {
                                JSONObject fareObj = fareArray.getJSONObject(i);
                                FareModel.FareItem item = new FareModel.FareItem();
                                item.setClassType(fareObj.getString("classType"));
                                item.setFare(fareObj.getString("fare"));
                                // Each fare keeps its group key, since after flattening in
                                // onPostExecute that is its only link back to its group.
                                item.setGroupKey(className);
                                List<FareModel.BreakupItem> breakupList = new ArrayList<>();
                                JSONArray breakupArray = fareObj.getJSONArray("breakup");
                                for (int j = 0; j < breakupArray.length(); j++) {
                                    JSONObject breakObj = breakupArray.getJSONObject(j);
                                    FareModel.BreakupItem breakup = new FareModel.BreakupItem();
                                    breakup.setTitle(breakObj.getString("title"));
                                    breakup.setCost(breakObj.getString("cost"));
                                    breakupList.add(breakup);
                                }
                                item.setBreakup(breakupList);
                                fareList.add(item);
                            }
                            group.setFares(fareList);
                            FareDisplayActivity.this.fareGroups.add(group);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException ee) {
                    ee.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the list is built, so the loading indicator goes away
            // even if building the list throws.
            if (FareDisplayActivity.this.progressDialog != null && FareDisplayActivity.this.progressDialog.isShowing()) {
                FareDisplayActivity.this.progressDialog.dismiss();
            }
            try {
                // Rebuilt from scratch each time: e.g. groups holding 2 and 3 fares give 5 items,
                // positions 0 to 1 from the first group and 2 to 4 from the second.
                FareDisplayActivity.this.fareItems.clear();
                for (int i = 0; i < FareDisplayActivity.this.fareGroups.size(); i++) {
                    for (int j = 0; j < FareDisplayActivity.this.fareGroups.get(i).getFares().size(); j++) {
                        FareDisplayActivity.this.fareItems.add(FareDisplayActivity.this.fareGroups.get(i).getFares().get(j));
                    }
                }
                // The not-found text shows only when no fare parsed at all, whether from an error,
                // a non-200 reply or an empty data object.
                if (FareDisplayActivity.this.fareItems.size() > 0) {
                    FareDisplayActivity.this.notFoundText.setVisibility(View.GONE);
                } else {
                    FareDisplayActivity.this.notFoundText.setVisibility(View.VISIBLE);
                }
                // The adapter is built over fareItems itself with this activity as listener, so
                // every position it reports matches an index in fareItems.
                FareDisplayActivity.this.fareAdapter = new FareAdapter(FareDisplayActivity.this, FareDisplayActivity.this.fareItems, FareDisplayActivity.this);
                FareDisplayActivity.this.fareRecyclerView.setAdapter(FareDisplayActivity.this.fareAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Returns the row and column counts of a two-dimensional array; the text part stays empty.
    public static Pair<Pair<Integer, Integer>, String> arrayShape(Object array) {
        // Rows come from the outer length and columns from row 0 only, so a jagged array reports
        // just the first row's width; e.g. new int[2][3] gives ((2, 3), "") and an empty outer
        // array gives ((0, 0), "").
        int d2,d1 = 0;
        StringBuilder str = new StringBuilder();

        // Each primitive element type needs its own branch because an int[][] is not an Object[][]
        // and can't be cast to one.
        if (array instanceof int[][]) {
            d2 = ((int[][]) array).length;
            d1 = d2==0?0:((int[][]) array)[0].length;
            for (int[] r : ((int[][]) array)) {
            }

        } else if (array instanceof byte[][]) {
            d2 = ((byte[][]) array).length;
            d1 = d2==0?0:((byte[][]) array)[0].length;
            for (byte[] r : ((byte[][]) array)) {
            }
        } else if (array instanceof short[][]) {
            d2 = ((short[][]) array).length;
            d1 = d2==0?0:((short[][]) array)[0].length;
            for (short[] r : ((short[][]) array)) {
            }
        } else if (array instanceof long[][]) {
            d2 = ((long[][]) array).length;
            d1 = d2==0?0:((long[][]) array)[0].length;
            for (long[] r : ((long[][]) array)) {
            }
        } else if (array instanceof float[][]) {
            d2 = ((float[][]) array).length;
            d1 = d2==0?0:((float[][]) array)[0].length;
            for (float[] r : ((float[][]) array)) {
            }
        } else if (array instanceof double[][]) {
            d2 = ((double[][]) array).length;
            d1 = d2==0?0:((double[][]) array)[0].length;
            for (double[] r : ((double[][]) array)) {
            }
        } else if (array instanceof boolean[][]) {
            d2 = ((boolean[][]) array).length;
            d1 = d2==0?0:((boolean[][]) array)[0].length;
            for (boolean[] r : ((boolean[][]) array)) {
            }
        } else if (array instanceof char[][]) {
            d2 = ((char[][]) array).length;
            d1 = d2==0?0:((char[][]) array)[0].length;
            for (char[] r : ((char[][]) array)) {
            }
        } else {
            // Anything that is not an array of object arrays throws ClassCastException here, and a
            // null input skips every instanceof test and throws NullPointerException on this
            // length read.
            d2 = ((Object[][]) array).length;
            d1 = d2==0?0:((Object[][]) array)[0].length;
            for (Object[] r : ((Object[][]) array)) {
            }
        }

        return Pair.create(Pair.create(d2, d1), str.toString());
    }

    // Counts the leading '[' characters of the value's string form.
    public static int countArrayDepth(Object input) {
        // An array's default toString starts with one '[' per dimension, e.g. an int[][] prints as
        // [[I@… and gives 2; a string such as "[[x" also gives 2 and an empty string gives 0.
        int count = 0;
        for (int i = 0; i < input.toString().length(); i++) {
            if (input.toString().charAt(i) == '[') {
                count++;
            } else {
                break;
            }
        }

        return count;
    }

    @Override
    public void onItemClick(View v, int pos) {
        // pos indexes fareItems, the same list the adapter was built from, so the dialog shows the
        // breakup of the tapped fare.
        showBreakupDialog(this.fareItems.get(pos).getBreakup());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        // The loading dialog closes with the screen, so a task that ends later finds it gone.
        this.progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fare_display);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.adContainer = findViewById(R.id.adView);
        // Ad errors are swallowed so a failing banner does not stop the fare screen from loading.
        if (CreationAppsLLC_Const.showAds) {
            try {
                SplashActivity.startupAd.showBannerAd(this, this.adContainer);
            } catch (Exception e) {
            }
        }
        // The three extras come from the launching intent and each feeds the request URL built by
        // FetchFareTask.
        this.trainNo = getIntent().getStringExtra("trainNo");
        this.fromStation = getIntent().getStringExtra("fromVal");
        this.toStation = getIntent().getStringExtra("toVal");
        // progressDialog must exist before the task starts, because onPreExecute shows it at once.
        this.progressDialog = new ProgressDialog(this);
        this.apiClient = new OkHttpClient();
        this.fareRecyclerView = findViewById(R.id.rvFareData);
        this.notFoundText = findViewById(R.id.tvNotFound);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        this.fareRecyclerView.setLayoutManager(layoutManager);
        this.fareRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Started last, after every field the task touches is set; one request runs per creation
        // of the screen.
        new FetchFareTask(this.apiClient).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // This id takes the same path as the back key.
        if (id == 16908332) {
            onBackPressed();
            return true;
        } else if (id == R.id.privacy) {
            Intent intent = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        } else if (id == R.id.share) {
            // Share and rate both check connectivity first and show a centred toast otherwise;
            // either way the item counts as handled.
            if (isNetworkAvailable()) {
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Hi! I'm using a Track My Train Application. Check it out:http://play.google.com/store/apps/details?id=");
                stringBuilder.append(getPackageName());
                sendIntent.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            return true;
        } else if (id == R.id.rate) {
            if (isNetworkAvailable()) {
                Intent goMarket = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                goMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(goMarket);
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            return true;
        } else if (id != R.id.contact) {
            return super.onOptionsItemSelected(item);
        } else {
            // Contact opens a mail chooser with an empty subject and body; if no app can handle it
            // the exception is swallowed and the item still returns true.
            Intent email = new Intent("android.intent.action.SEND");
            email.setType("message/rfc822");
            email.putExtra("android.intent.extra.EMAIL", new String[]{"contact@developer.example"});
            email.putExtra("android.intent.extra.SUBJECT", "");
            email.putExtra("android.intent.extra.TEXT", "");
            try {
                startActivity(Intent.createChooser(email, "Send mail..."));
                return true;
            } catch (ActivityNotFoundException e) {
                return true;
            }
        }
    }

    public boolean isNetworkAvailable() {
        // Gives true while a connection is still being set up, not only once it is up; no active
        // network gives false.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * The dialog can't be closed by back or an outside tap, so btnYes is its only way out.
     */
    public void showBreakupDialog(List<FareModel.BreakupItem> breakupList) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_price_breakup);
        // A transparent window background means only the layout's own drawing shows around the
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        // Views are looked up after show; setContentView has already inflated them, so they are
        // found.
        RecyclerView rvBreakUp = dialog.findViewById(R.id.rvBreakUpPrice);
        CardView btnYes = dialog.findViewById(R.id.btnYes);
        rvBreakUp.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvBreakUp.setItemAnimator(new DefaultItemAnimator());
        rvBreakUp.setAdapter(new BreakupAdapter(this, breakupList));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
