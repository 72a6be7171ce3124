/*
 * Shows one train's schedule. It reads the train number and name from the launching intent,
 * fetches the schedule JSON over HTTP in a background task, and fills three lists: route groups,
 * seat classes and quotas. The task's background step parses the response into a TrainSchedule and
 * appends it to the shared trainSchedules list. Its UI-thread step then folds the route's stations
 * into groups, each headed by a stop, and binds the adapters. Tapping a group opens a dialog
 * listing that group's non-stop stations. The options menu handles mail contact, the privacy
 * screen, rating, sharing and up navigation.
 */
package track.my.train.live.status.train.tracker;

import abc.BetweenStationsAdapter;
import abc.ItemClickListener;
import abc.Quota;
import abc.QuotaAdapter;
import abc.RouteGroup;
import abc.RouteGroupAdapter;
import abc.RouteStation;
import abc.SeatClass;
import abc.SeatClassAdapter;
import abc.TrainSchedule;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
 * Implements ItemClickListener so the route adapter, which receives this activity as its listener,
 * can report taps back through onItemClick.
 */
public class TrainScheduleActivity extends AppCompatActivity implements ItemClickListener {
    /**
     * Set in onCreate from the "trainNo" extra. It is shown in the header and is read when the
     * fetch task builds its URL.
     */
    public String trainNo;
    public String trainName;
    public RecyclerView trainStatusList;
    public RecyclerView seatingClassList;
    public RecyclerView quotaList;
    public TextView trainNoView;
    public TextView trainNameView;
    public TextView dayOfJourneyView;
    public TextView noRouteView;
    public ProgressDialog progressDialog;
    public OkHttpClient httpClient;
    public QuotaAdapter quotaAdapter;
    public SeatClassAdapter seatingClassAdapter;
    /**
     * Written by the task's worker thread and read afterwards in onPostExecute. Each successful
     * fetch appends one entry, and the screen reads only index 0.
     */
    public List<TrainSchedule> trainSchedules = new ArrayList<>();
    /**
     * Rebuilt in onPostExecute. Positions reported by the route adapter index into this list in
     * onItemClick.
     */
    public List<RouteGroup> trainStatusGroups = new ArrayList<>();
    public RouteGroupAdapter trainStatusAdapter;
    public RelativeLayout adContainer;

    // Returns the row and column count of a two-dimensional array.
    public static Pair<Pair<Integer, Integer>, String> arrayDimensions(Object array) {
        // Each branch casts to the matching array type. The column count comes from the first row
        // only, so a ragged array reports the length of its first row. An array with zero rows
        // gives (0, 0).
        StringBuilder sb = new StringBuilder();
        int rows, columns;
        if (array instanceof int[][]) {
            int[][] a = (int[][]) array;
            rows = a.length;
            columns = rows == 0 ? 0 : a[0].length;
            for (int[] anA : a) {

            }
        } else if (array instanceof byte[][]) {
            byte[][] a = (byte[][]) array;
            rows = a.length;
            columns = rows == 0 ? 0 : a[0].length;
            for (byte[] anA : a) {

            }
        } else if (array instanceof short[][]) {
            short[][] a = (short[][]) array;
            rows = a.length;
            columns = rows == 0 ? 0 : a[0].length;
            for (short[] anA : a) {

            }
        } else if (array instanceof long[][]) {
            long[][] a = (long[][]) array;
            rows = a.length;
            columns = rows == 0 ? 0 : a[0].length;
            for (long[] anA : a) {

            }
        } else if (array instanceof float[][]) {
            float[][] a = (float[][]) array;
            rows = a.length;
            columns = rows == 0 ? 0 : a[0].length;
            for (float[] anA : a) {

            }
        } else if (array instanceof double[][]) {
            double[][] a = (double[][]) array;
            rows = a.length;
            columns = rows == 0 ? 0 : a[0].length;
            for (double[] anA : a) {

            }
        } else if (array instanceof boolean[][]) {
            boolean[][] a = (boolean[][]) array;
            rows = a.length;
            columns = rows == 0 ? 0 : a[0].length;
            for (boolean[] anA : a) {

            }
        } else if (array instanceof char[][]) {
            char[][] a = (char[][]) array;
            rows = a.length;
            columns = rows == 0 ? 0 : a[0].length;
            for (char[] anA : a) {

            }
        } else {
            // Anything that is not one of the primitive two-dimensional types is cast to
            // Object[][]. A one-dimensional array or a non-array therefore throws
            // ClassCastException here.
            Object[][] a = (Object[][]) array;
            rows = a.length;
            columns = rows == 0 ? 0 : a[0].length;
            for (Object[] anA : a) {

            }
        }
        return Pair.create(Pair.create(rows, columns), sb.toString());
    }

    // Counts the leading '[' characters of the object's string form.
    public static int arrayDepth(Object obj) {
        // Example: an int[][] uses the default toString, which begins "[[I", so the result is 2.
        // The loop counts any object's text, so a String "[[x" also gives 2. An object whose text
        // starts with anything else gives 0.
        int depth;
        depth = 0;
        for (int i = 0; i < obj.toString().length(); ++i) {
            if (obj.toString().charAt(i) == '[')
                ++depth;
            else
                break;
        }
        return depth;
    }



    @Override
    public void onItemClick(View v, int pos) {
        // The position indexes trainStatusGroups. A group made for a stop with no following
        // non-stop stations holds an empty list, so its dialog shows no rows.
        List<RouteStation> arrayList=trainStatusGroups.get(pos).getStations();
        showBetweenStations(arrayList);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish after the default back handling, so the activity is closed when the user
        // goes back.
        finish();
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
        setContentView(R.layout.activity_train_schedule);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Must come before getSupportActionBar, which returns the bar set here.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adContainer = findViewById(R.id.adView);
        // The banner is shown only when the ads flag is on. Any exception from the ad call is
        // swallowed, so the schedule still loads.
        if (CreationAppsLLC_Const.showAds) {
            try {
                SplashActivity.startupAd.showBannerAd(TrainScheduleActivity.this, adContainer);
            } catch (Exception e) {
            }
        }
        Intent intent = getIntent();
        trainNo = intent.getStringExtra("trainNo");
        trainName = intent.getStringExtra("trainName");
        // Created before the task starts, because onPreExecute shows this dialog and onDestroy
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        httpClient = new OkHttpClient();



        trainStatusList = findViewById(R.id.rvTrainStatus);
        trainNoView = findViewById(R.id.tvTrainNo);
        trainNameView = findViewById(R.id.tvTrainName);
        dayOfJourneyView = findViewById(R.id.tvDayOfJourney);
        noRouteView = findViewById(R.id.tvNoFoundRoute);
        trainNoView.setText(trainNo);
        trainNameView.setText(trainName);

        seatingClassList = findViewById(R.id.rvSeatingClass);
        quotaList = findViewById(R.id.rvQuota);


        // The route list is vertical. The class and quota lists below are horizontal strips.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        trainStatusList.setLayoutManager(mLayoutManager);
        trainStatusList.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager seatingClassLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        seatingClassList.setLayoutManager(seatingClassLayoutManager);
        seatingClassList.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager quotaLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        quotaList.setLayoutManager(quotaLayoutManager);
        quotaList.setItemAnimator(new DefaultItemAnimator());


        // Started last, after the views are found and their layout managers are set, because
        // onPostExecute writes texts and adapters into these fields. The task's URL is built from
        // trainNo when the task is constructed, so trainNo must already be read from the intent.
        new FetchTrainScheduleTask(httpClient).execute();



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true. Any other id falls through to the default handling.
        switch (item.getItemId()) {
            case R.id.contact:
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{
                        "contact@developer.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");

                // createChooser is started inside a try, and ActivityNotFoundException is caught
                // and ignored. The item still counts as handled.
                try {

                    startActivity(Intent.createChooser(email, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {


                }
                return true;

            case R.id.privacy:
                startActivity(new Intent(getApplicationContext(), Privacy_Policy_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                return true;

            case R.id.rate:
                // Rating opens the store page only when a network is available. Otherwise a
                // centred toast is shown.
                if (isNetworkAvailable()) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()))
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {

                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                return true;

            case R.id.share:
                // Sharing follows the same network check as rating before opening the share
                // chooser.
                if (isNetworkAvailable()) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Track My Train Application. Check it out:" + "http://play.google.com/store/apps/details?id=" + getPackageName());
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(shareIntent, "Share with Friends"));
                } else {

                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            // The toolbar's up arrow goes through onBackPressed, so it finishes the activity just
            // like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean hasKey(JSONObject object, String key) {
        return object.has(key);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, so that case yields
        // false, as does a network that is neither connected nor connecting.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void showBetweenStations(List<RouteStation> arrayList) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_view_between_stations);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so neither back nor a tap outside closes it. Only btnYes dismisses the
        // dialog.
        dialog.setCancelable(false);
        dialog.show();

        // These views belong to the dialog's layout, so they are looked up on the dialog after
        // setContentView has run.
        RecyclerView rvBetweenStations = dialog.findViewById(R.id.rvBetweenStations);
        CardView btnYes = dialog.findViewById(R.id.btnYes);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvBetweenStations.setLayoutManager(mLayoutManager);
        rvBetweenStations.setItemAnimator(new DefaultItemAnimator());
        BetweenStationsAdapter betweenStationsAdapter = new BetweenStationsAdapter(this, arrayList);
        rvBetweenStations.setAdapter(betweenStationsAdapter);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * AsyncTask order: onPreExecute shows the loading dialog on the UI thread, doInBackground does
     * the network call and parsing on a worker thread, and onPostExecute builds the groups and
     * adapters back on the UI thread.
     */
    public class FetchTrainScheduleTask extends AsyncTask<Void, Void, String> {
        /**
         * Built when the task is constructed, using the activity's trainNo at that moment.
         * Uri.encode escapes characters that are not safe in a query value.
         */
        public final String apiUrl = "https://irctc1.p.rapidapi.com/api/v1/getTrainSchedule?trainNo=" + Uri.encode(trainNo);
        public final OkHttpClient client;
        public String responseBody;

        public FetchTrainScheduleTask(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public String doInBackground(Void... voids) {
            try {
                // A plain GET that carries the API host header and the key taken from ConstData.
                Request request = new Request.Builder()
                        .url(apiUrl)
                        .get()
                        .addHeader("x-rapidapi-host", "irctc1.p.rapidapi.com")
                        .addHeader("x-rapidapi-key", ConstData.key)
                        .build();

                Response response = client.newCall(request).execute();
                Log.d("GetAllTrainData","Code: "+response.code());
                // The body is read before the status is checked, so it is consumed and stored on
                // the task whatever the status code is.
                responseBody = response.body().string();

                // A non-200 reply returns before anything is added to trainSchedules.
                if (response.code() != 200) {
                    return null;
                }

                JSONObject jsonObject = new JSONObject(responseBody);
                // getJSONObject throws JSONException when "data" is missing or is not an object.
                // The outer catch then leaves trainSchedules unchanged, and the UI step shows the
                // no-route text.
                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                Iterator<String> iter = jsonObjectData.keys();

                List<SeatClass> classArray = new ArrayList<>();
                List<Quota> quotaArray = new ArrayList<>();
                List<RouteStation> stationArray = new ArrayList<>();

                // Keys arrive in whatever order the parser yields them. Only "class", "quota" and
                // "route" are parsed, and any other key is printed and skipped.
                while (iter.hasNext()) {
                    String key = iter.next();
                    // Each key has its own try. If route item 3 lacks "platform_number", items 0
                    // to 2 stay in stationArray, the rest of the route is skipped, and the
                    // remaining keys are still parsed.
                    try {
                        System.out.println(key);
                        if (key.equals("class")) {
                            JSONArray classObjArray = jsonObjectData.getJSONArray("class");
                            for (int i = 0; i < classObjArray.length(); i++) {
                                JSONObject jclassObj = classObjArray.getJSONObject(i);
                                SeatClass classObjItem = new SeatClass();
                                classObjItem.setValue(jclassObj.getString("value"));
                                classObjItem.setName(jclassObj.getString("name"));
                                classArray.add(classObjItem);
                            }
                        }

                        if (key.equals("quota")) {
                            JSONArray quotaObjArray = jsonObjectData.getJSONArray("quota");

                            for (int i = 0; i < quotaObjArray.length(); i++) {
                                JSONObject jQuotaObj = quotaObjArray.getJSONObject(i);
                                Quota quotaObjItem = new Quota();
                                quotaObjItem.setValue(jQuotaObj.getString("value"));
                                quotaObjItem.setName(jQuotaObj.getString("name"));
                                quotaArray.add(quotaObjItem);
                            }
                        }

                        if (key.equals("route")) {
                            JSONArray routeObjArray = jsonObjectData.getJSONArray("route");

                            for (int i = 0; i < routeObjArray.length(); i++) {
                                JSONObject jRouteObj = routeObjArray.getJSONObject(i);
                                RouteStation routeObjItem = new RouteStation();
                                routeObjItem.setDDay(jRouteObj.getString("d_day"));
                                routeObjItem.setDay(jRouteObj.getString("day"));
                                routeObjItem.setDistanceFromSource(jRouteObj.getString("distance_from_source"));
                                // Only lat and lng fall back to "0.0" when absent. Every other
                                // route field is required, and a missing one throws into the
                                // per-key catch.
                                String lat = hasKey(jRouteObj, "lat") ? jRouteObj.getString("lat") : "0.0";
                                routeObjItem.setLat(lat);
                                String lng = hasKey(jRouteObj, "lng") ? jRouteObj.getString("lng") : "0.0";
                                routeObjItem.setLng(lng);
                                routeObjItem.setPlatformNumber(jRouteObj.getString("platform_number"));
                                routeObjItem.setStateName(jRouteObj.getString("state_name"));
                                routeObjItem.setStateCode(jRouteObj.getString("state_code"));
                                routeObjItem.setStationCode(jRouteObj.getString("station_code"));
                                routeObjItem.setStationName(jRouteObj.getString("station_name"));
                                routeObjItem.setStop(jRouteObj.getBoolean("stop"));
                                routeObjItem.setStdMin(jRouteObj.getInt("std_min"));
                                routeObjItem.setSta(jRouteObj.getInt("sta"));
                                stationArray.add(routeObjItem);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Built even when a section is absent, in which case that list stays empty.
                TrainSchedule item = new TrainSchedule();
                item.setClasses(classArray);
                item.setQuotas(quotaArray);
                item.setRoute(stationArray);
                trainSchedules.add(item);

            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            // The result is always null. The parsed data reaches onPostExecute only through
            // trainSchedules, not through this return value.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dismiss call is skipped when the dialog is no longer showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // Clearing the list first keeps a rebuild from adding groups on top of earlier
                // ones.
                trainStatusGroups.clear();
                // Groups each run of non-stop stations under the stop before it.
                RouteStation headerItem = null;
                // Only index 0 of trainSchedules is read. When the fetch failed the list is empty,
                // so get(0) throws and the catch shows the no-route text.
                for (int i = 0; i < trainSchedules.get(0).getRoute().size(); i++) {
                    RouteGroup routeDataGroup = new RouteGroup();
                    // Example: the route A(stop), B, C (non-stops), D(stop), E(stop) yields the
                    // groups (A,[B,C]), (D,[]) and (E,[]). A run of non-stop stations becomes one
                    // group under the most recent stop.
                    if (!trainSchedules.get(0).getRoute().get(i).isStop()) {
                        List<RouteStation> list = new ArrayList<>();
                        int x = i;
                        for (int j = i; j < trainSchedules.get(0).getRoute().size(); j++) {
                            if (trainSchedules.get(0).getRoute().get(j).isStop()) {
                                // x counts one past each station added, so at the breaking stop x
                                // equals that stop's index. The decrement sets i to the last
                                // non-stop, and the loop's i++ then lands on the stop. If the run
                                // reaches the end, i becomes the size and the outer loop ends.
                                x--;
                                break;
                            }
                            list.add(trainSchedules.get(0).getRoute().get(j));
                            x++;
                        }
                        i = x;
                        // The header is the most recent stop, or null when the route begins with
                        // non-stop stations.
                        routeDataGroup.setHeader(headerItem);
                        routeDataGroup.setStations(list);
                        trainStatusGroups.add(routeDataGroup);
                    } else {
                        headerItem = trainSchedules.get(0).getRoute().get(i);
                        // A stop that is followed by another stop gets its own empty group. A stop
                        // that is followed by a non-stop station gets no group here and instead
                        // heads the next group.
                        if ((i + 1) != trainSchedules.get(0).getRoute().size() && trainSchedules.get(0).getRoute().get(i + 1).isStop()) {
                            List<RouteStation> list = new ArrayList<>();
                            routeDataGroup.setHeader(headerItem);
                            routeDataGroup.setStations(list);
                            trainStatusGroups.add(routeDataGroup);
                        }
                        // A final station that is a stop gets an empty group, so the last stop
                        // still appears in the list.
                        if ((i + 1) == trainSchedules.get(0).getRoute().size()) {
                            List<RouteStation> list = new ArrayList<>();
                            routeDataGroup.setHeader(headerItem);
                            routeDataGroup.setStations(list);
                            trainStatusGroups.add(routeDataGroup);
                        }
                    }
                }

                // An empty route produces no groups, and then only the no-route text is shown.
                if (trainStatusGroups.size() > 0) {
                    // The journey day shown is the day of the last group's header. A null header
                    // there throws, and the catch below leaves the list and adapters unset and
                    // shows the no-route text.
                    dayOfJourneyView.setText(trainStatusGroups.get(trainStatusGroups.size() - 1).getHeader().getDay());
                    trainStatusAdapter = new RouteGroupAdapter(TrainScheduleActivity.this, trainStatusGroups, TrainScheduleActivity.this);
                    trainStatusList.setAdapter(trainStatusAdapter);
                    // The class and quota adapters take the lists from index 0. An empty class or
                    // quota list gives an empty strip.
                    seatingClassAdapter = new SeatClassAdapter(TrainScheduleActivity.this, trainSchedules.get(0).getClasses());
                    seatingClassList.setAdapter(seatingClassAdapter);
                    quotaAdapter = new QuotaAdapter(TrainScheduleActivity.this, trainSchedules.get(0).getQuotas());
                    quotaList.setAdapter(quotaAdapter);
                    noRouteView.setVisibility(View.GONE);
                } else {
                    noRouteView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Reached when trainSchedules is empty or when a header is null. The adapters are
                // then not replaced, and the no-route text is shown.
                e.printStackTrace();
                noRouteView.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground. The dialog stays up until onPostExecute
            // or onDestroy dismisses it.
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please Wait.....");
            progressDialog.show();
        }
    }
}
