/*
 * Lets the user pick a train from an autocomplete list backed by a local train database, then
 * fetches that train's travel classes over HTTP and lists them; tapping a row opens a dialog with
 * that class's info text. onCreate loads the trains from the database once and wires the
 * autocomplete so a pick sets selectedTrainNo and selectedTrainCode. The search button checks the
 * code against the database before starting FetchTrainClassesTask. The task shows progressDialog,
 * fills trainClasses off the main thread, then binds a new TrainClassAdapter, and onItemClick
 * reads that same list by position. Two static helpers report the sizes of two-dimensional arrays
 * and the depth of an array's string form.
 */
package track.my.train.live.status.train.tracker;

import abc.TrainClassAdapter;
import abc.TrainClassInfo;
import abc.DatabaseHelper;
import abc.Train;
import abc.ItemClickListener;
import abc.TrainAutoCompleteAdapter;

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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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

public class FindTrainClassesActivity extends AppCompatActivity implements ItemClickListener {
     public ProgressDialog progressDialog;
     public DatabaseHelper trainDb;
     public List<Train> listTrains=new ArrayList<>();
    /**
     * Set only by an autocomplete pick and read when FetchTrainClassesTask is constructed, because
     * the task's url field is built at that moment; a search clears selectedTrainCode but leaves
     * this field as it was.
     */
    public String selectedTrainNo;
    public RelativeLayout searchLayout;
    public AutoCompleteTextView trainNoInput;
    public OkHttpClient httpClient;

    /**
     * Filled by the background task and read by row position in onItemClick, so adapter positions
     * and indexes in this list must stay aligned.
     */
    public List<TrainClassInfo> trainClasses=new ArrayList<>();
    public RecyclerView classesRecyclerView;
    public TrainClassAdapter classesAdapter;
    /**
     * Looked up in the database on each search tap, which ties a search to a suggestion pick; it
     * is cleared once a search starts, so the next search needs a new pick.
     */
    public String selectedTrainCode = "";
    public TextView noMessageText;
    public FirebaseAnalytics analytics;


    /**
     * Finishes the screen first and then asks SplashActivity.startupAd to show over it; any
     * exception from that call is printed and swallowed, so the exit still happens when the ad
     * cannot be shown.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        try {
            SplashActivity.startupAd.showAd(FindTrainClassesActivity.this);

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
        setContentView(R.layout.activity_find_train_classes);

        // One analytics event is logged each time the screen is created, always with the same
        // fixed numeric parameter.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putInt("TrainOpenTrainClassScreenId", 6);
        analytics.logEvent("TrainOpenTrainClassScreen", params);

        // The title is hidden and the up arrow shown; the arrow reaches onOptionsItemSelected as
        // android.R.id.home and is routed to onBackPressed.
        setSupportActionBar(findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        trainDb=DatabaseHelper.getInstance(this);
        progressDialog=new ProgressDialog(this);
        httpClient=new OkHttpClient() ;

        // The full train list is read once and the database closed again; the autocomplete filters
        // this in-memory list, while the search click reopens the database for its own lookup.
        trainDb.open();
        listTrains = trainDb.getAllTrains();
        trainDb.close();

        trainNoInput = findViewById(R.id.edTrainNo);
        searchLayout = findViewById(R.id.btnSearch);
        noMessageText=findViewById(R.id.txt_nomsg);
        classesRecyclerView=findViewById(R.id.rvAvailableClass);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        classesRecyclerView.setLayoutManager(mLayoutManager);
        classesRecyclerView.setItemAnimator(new DefaultItemAnimator());

        trainNoInput.setDropDownBackgroundResource(R.color.white);
        trainNoInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long row_id) {
                // position indexes the adapter's static filteredTrains, the suggestions currently
                // shown, not listTrains. The field then shows number and name joined by a dash,
                // for example 12345-Some Express, while both selected fields keep only the number.
                selectedTrainNo = TrainAutoCompleteAdapter.filteredTrains.get(position).getTrainNumber();
                trainNoInput.setText(TrainAutoCompleteAdapter.filteredTrains.get(position).getTrainNumber() + "-" + TrainAutoCompleteAdapter.filteredTrains.get(position).getTrainName());
                selectedTrainCode = TrainAutoCompleteAdapter.filteredTrains.get(position).getTrainNumber();

            }
        });
        // Suggestions start appearing after two typed characters.
        trainNoInput.setThreshold(2);
        trainNoInput.setAdapter(new TrainAutoCompleteAdapter(getApplicationContext(), listTrains));
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses selectedTrainCode, not the typed text, so only a number set by
                // picking a suggestion is matched; the typed text is only tested for being
                // non-blank.
                trainDb.open();
                if(trainDb.getTrainsByNumber(selectedTrainCode).size() == 0){
                    Toast.makeText(getApplicationContext(), "Select Correct Train number", Toast.LENGTH_SHORT).show();
                } else {
                    if (trainNoInput.getText().toString().trim().length() > 0) {
                        // The keyboard is hidden only if a view holds focus, because the window
                        // token comes from that view.
                        View view = FindTrainClassesActivity.this.getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) FindTrainClassesActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        // Clearing the code and the field happens before the task starts, but the
                        // task's URL reads selectedTrainNo, which this does not reset.
                        selectedTrainCode = "";
                        trainNoInput.setText("");
                        new FetchTrainClassesTask(httpClient).execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please fill all required filed",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                // Reached on every branch, so the database opened at the top of the click is
                // always closed again.
                trainDb.close();
            }
        });



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Rate and share check the network first and show a centered toast when offline; privacy
        // opens a local screen; contact opens an email chooser and ignores
        // ActivityNotFoundException when no mail app exists; home forwards to onBackPressed, so
        // the up arrow also tries to show the ad.
        switch (item.getItemId()) {
            case R.id.rate:
                if (isNetworkAvailable()) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri
                            .parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.share:
                if (isNetworkAvailable()) {

                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT,
                            "Hi! I'm using a Track My Train Application. Check it out:"
                                    + "http://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(Intent.createChooser(intent, "Share with Friends"));

                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                return true;
            case R.id.privacy:
                Intent intent2 = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                return true;

            case R.id.contact:
                Intent intent3 = new Intent(Intent.ACTION_SEND);
                intent3.setType("message/rfc822");
                intent3.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@developer.example"});
                intent3.putExtra(Intent.EXTRA_SUBJECT, "");
                intent3.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(intent3, "Send mail..."));
                } catch (ActivityNotFoundException ex) {

                }
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * True only when an active network exists and is connected or connecting; with no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Runs one GET request for the chosen train's classes. It must be constructed after
     * selectedTrainNo is set, since url is built at construction; with a null train number the
     * string concatenation puts the text null into the query.
     */
    public class FetchTrainClassesTask extends AsyncTask<Void, Void, String> {
        public final OkHttpClient client;
        public final String url = "https://irctc1.p.rapidapi.com/api/v1/getTrainClasses?trainNo=" +selectedTrainNo;
        public String responseBody;

        public FetchTrainClassesTask(OkHttpClient client) {
            this.client = client;
        }

        /**
         * Whenever it returns, it returns null; the outcome is carried in trainClasses instead.
         * The body is read before the status check, so the response is consumed even on errors. On
         * a 200 reply, each string in the JSON data array becomes a TrainClassInfo through
         * ConstData.getClassInfo, appended in array order.
         */
        @Override
        public String doInBackground(Void... params) {
            try {

                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .addHeader("x-rapidapi-host", "irctc1.p.rapidapi.com")
                        .addHeader("x-rapidapi-key", ConstData.key)
                        .build();

                Response response = client
                        .newCall(request)
                        .execute();

                Log.d("GetAllTrainData", "Code: " + response.code());
                responseBody = response.body().string();
                if (response.code()==200) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(responseBody);
                        JSONArray array = jsonObject.getJSONArray("data");
                        ConstData constData=new ConstData();

                        for (int i = 0; i < array.length(); i++) {
                            String classCode = array.getString(i);
                            trainClasses.add(constData.getClassInfo(classCode));

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground. The dialog is dismissed only if it still
         * exists and is showing; the empty message is shown for zero classes, for example after a
         * non-200 reply, and a fresh adapter is bound with this activity as the click listener.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            if (progressDialog!=null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            try {
                if(trainClasses.size()>0){
                    noMessageText.setVisibility(View.GONE);
                }else {
                    noMessageText.setVisibility(View.VISIBLE);
                }
                // Any exception while binding is printed rather than rethrown, so a failed bind
                // leaves the previous list on screen.
                classesAdapter = new TrainClassAdapter(FindTrainClassesActivity.this,trainClasses, FindTrainClassesActivity.this);
                classesRecyclerView.setAdapter(classesAdapter);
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
            // A new list is made on the main thread before doInBackground starts filling it. The
            // adapter is built on it only in onPostExecute, so the shown adapter keeps its own list
            // and no list is bound while the background thread writes to it.
            trainClasses = new ArrayList<>();
        }
    }

    // Returns the row and column counts of a two-dimensional array; the text part stays empty.
    public static Pair<Pair<Integer, Integer>, String> describeArray(Object array)
    {
        // For new int[3][4] the result is ((3, 4), ""). The column count comes from the first row
        // only, so a jagged array like {{1,2},{3}} reports 2 columns, and a zero-row array reports
        // 0 columns. Anything other than the eight primitive two-dimensional types is cast to
        // Object[][], which throws ClassCastException for other input.
        int rows = 0;
        int cols = 0;

        StringBuilder out = new StringBuilder();

        if (array instanceof int[][]) {
            int[][] intArray = (int[][]) array;

            rows = intArray.length;
            cols = rows == 0? 0: intArray[0].length;

            for (int[] row: intArray) {
            }
        }
        else if (array instanceof byte[][]) {
            byte[][] byteArray = (byte[][]) array;

            rows = byteArray.length;
            cols = rows == 0? 0: byteArray[0].length;

            for (byte[] row: byteArray) {
            }
        }
        else if (array instanceof short[][]) {
            short[][] shortArray = (short[][]) array;

            rows = shortArray.length;
            cols = rows == 0 ? 0: shortArray[0].length;

            for (short[] row: shortArray) {
            }
        }
        else if (array instanceof long[][]) {
            long[][] longArray = (long[][]) array;

            rows = longArray.length;
            cols = rows == 0? 0: longArray[0].length;

            for (long[] row: longArray) {
            }
        }
        else if (array instanceof float[][]) {
            float[][] floatArray = (float[][]) array;

            rows = floatArray.length;
            cols = rows == 0? 0: floatArray[0].length;

            for (float[] row: floatArray) {
            }
        }
        else if (array instanceof double[][]) {
            double[][] doubleArray = (double[][]) array;

            rows = doubleArray.length;
            cols = rows == 0? 0: doubleArray[0].length;

            for (double[] row: doubleArray) {
            }
        }
        else if (array instanceof boolean[][]) {
            boolean[][] booleanArray = (boolean[][]) array;

            rows = booleanArray.length;
            cols = rows == 0? 0: booleanArray[0].length;

            for (boolean[] row: booleanArray) {
            }
        }
        else if (array instanceof char[][]) {
            char[][] charArray = (char[][]) array;

            rows = charArray.length;
            cols = rows == 0? 0: charArray[0].length;

            for (char[] row: charArray) {
            }
        }
        else {
            Object[][] objArray = (Object[][]) array;

            rows = objArray.length;
            cols = rows == 0? 0: objArray[0].length;

            for (Object[] row: objArray) {
            }
        }
        Pair<Integer, Integer> dimensions = Pair.create(rows, cols);

        return Pair.create(dimensions, out.toString());
    }

    // Counts the leading '[' characters of the object's string form.
    public static int countArrayDepth(Object array)
    {
        // An int[][] prints as [[I@ followed by a hash, so the loop counts two brackets and
        // returns 2 at the letter I. A non-array object whose string does not start with a bracket
        // gives 0, and a null argument throws NullPointerException on toString.
        int count = 0;
        int objLen = array.toString().length();

        for (int i = 0; i < objLen; i++) {
            char tmp = array.toString().charAt(i);
            if (tmp == '[') {
                count++;
            } else {
                return count;
            }
        }

        return count;
    }

    /**
     * Shows the given text in a dialog with no title and a transparent background;
     * setCancelable(false) blocks back and outside taps, so the OK card is the only way to close
     * it.
     */
    public void showTrainClassInfo(String classInfo) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_train_class_info);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        CardView btnOk = dialog.findViewById(R.id.btnYes);
        TextView infoText=dialog.findViewById(R.id.tvInfo);
        infoText.setText(classInfo);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               dialog.dismiss();
            }
        });

    }

    /**
     * Called by TrainClassAdapter with the tapped row's position, which indexes trainClasses
     * directly; the info text of that entry fills the dialog.
     */
    @Override
    public void onItemClick(View view, int position) {

        showTrainClassInfo(trainClasses.get(position).getInfo());
    }
}
