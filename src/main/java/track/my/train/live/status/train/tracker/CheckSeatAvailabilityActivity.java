/*
 * Collects a train, a from-station, a to-station, a journey date, a travel class and a quota, then
 * opens SeatAvailabilityDisplayActivity with those values as intent extras. onCreate loads every
 * train and station from DatabaseHelper into memory and feeds them to autocomplete adapters.
 * Picking a dropdown entry stores the train number or station code in fields, and the spinners
 * store their selected positions in classIndex and quotaIndex. The search button checks the stored
 * codes against the database again before it builds the intent, and it reopens and closes the
 * database around that check. The options menu offers contact, privacy, rate and share actions,
 * and the last two first check network state.
 */
package track.my.train.live.status.train.tracker;

import abc.PremiumManager;
import abc.DatabaseHelper;
import abc.ItemClickListener;
import abc.Station;
import abc.StationAdapter;
import abc.Train;
import abc.TrainAutoCompleteAdapter;

import android.app.DatePickerDialog;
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import track.my.train.live.status.train.tracker.CreationAppsLLC.Privacy_Policy_activity;
import track.my.train.live.status.train.tracker.CreationAppsLLC.SplashActivity;

/**
 * The activity is its own OnItemSelectedListener for both spinners, which is why onItemSelected
 * has to tell them apart by view id.
 */
public class CheckSeatAvailabilityActivity extends AppCompatActivity implements ItemClickListener, AdapterView.OnItemSelectedListener {
    /**
     * classCodes and classNames are parallel arrays of 15 entries each, so a spinner position
     * indexes both; the spinner shows the name and the intent carries the code at the same index.
     */
    public String[] classCodes;
    public String[] classNames;
    public DatePickerDialog datePickerDialog;
    public AutoCompleteTextView fromStationInput;
    /**
     * fromStationName and fromStationCode are both set to the picked station's code; the name
     * field is the one sent in the intent, and the code field is the one checked against the
     * database.
     */
    public String fromStationName;
    public String fromStationCode;
    public DatabaseHelper database;
    public AutoCompleteTextView edTrainNo;
    public PremiumManager premiumManager;
    /**
     * quotaCodes and quotaNames are parallel arrays of 11 entries each, so quotaIndex picks the
     * matching code for the intent.
     */
    public String[] quotaCodes;
    public String[] quotaNames;
    public RelativeLayout searchButton;
    public TextView journeyDateView;
    public List<Station> stations;
    public Spinner classTypeSpinner;
    public Spinner quotaSpinner;
    public AutoCompleteTextView toStationInput;
    public String toStationName;
    public String toStationCode;
    public List<Train> trains;
    /**
     * selectedTrainNo and selectedTrainCode both receive the picked train number; the code is used
     * for the database check and the number is used for the intent.
     */
    public String selectedTrainNo;
    public String selectedTrainCode;
    /**
     * Both indices start at 0, so a search without touching a spinner sends the first class code
     * and the first quota code.
     */
    public int quotaIndex;
    public int classIndex;
    public FirebaseAnalytics analytics;

    /**
     * Every string field starts as an empty string rather than null, so the length() calls and
     * database lookups in the search handler never run on null before the user picks anything.
     */
    public CheckSeatAvailabilityActivity() {
        this.stations = new ArrayList<>();
        this.trains = new ArrayList<>();
        this.fromStationName = "";
        this.toStationName = "";
        this.selectedTrainNo = "";
        this.classCodes = new String[]{"1A", "EC", "EA", "2A", "3A", "3E", "CC", "FC", "SL", "2S", "VS", "CH", "SH", "VC", "EV"};
        this.classNames = new String[]{"FIRST AC (1A)", "EXECUTIVE CLASS (EC)", "EXECUTIVE ANUBHUTI (EA)", "SECOND AC (2A)", "THIRD AC (3A)", "3 AC Economy (3E)", "AC CHAIR CAR (CC)", "FIRST CLASS (FC)", "SLEEPER CLASS (SL)", "SECOND SEATING (2S)", "VISTADOME NON AC (VS)", "CHAIR CAR HIGH CAPACITY (CH)", "SLEEPER HIGH CAPACITY (SH)", "VISTADOME_CC (VC)", "VISTADOME AC (EV)"};
        this.quotaCodes = new String[]{"GN", "LD", "DF", "FT", "SS", "PT", "YU", "DP", "HP", "PH", "HO"};
        this.quotaNames = new String[]{"General Quota (GN)", "Ladies Quota (LD)", "Defence Quota (DF)", "Foreign Tourist Quota (FT)", "Lower Berth Quota (SS)", "Premium Tatkal Quota (PT)", "Yuva Quota (YU)", "Duty Pass Quota (DP)", "Handicaped Quota (HP)", "Parliament House (PH)", "Emergency Quota (HO)"};
        this.quotaIndex = 0;
        this.classIndex = 0;
        this.selectedTrainCode = "";
        this.toStationCode = "";
        this.fromStationCode = "";
    }

    // Returns the row count and the length of the first row of a 2D array; the text part stays empty.
    public static Pair<Pair<Integer, Integer>, String> getArrayDimensions(Object obj) {
        // Only the first row's length is read, so for a ragged array such as rows of length 4 and
        // 2 the result is (2, 4); new int[3][4] gives (3, 4).
        int i = 0;
        StringBuilder stringBuilder = new StringBuilder();
        int rowCount;
        int columnCount;
        if (obj instanceof int[][]) {
            int[][] array = (int[][]) obj;
            rowCount = array.length;
            // An empty outer array has no row 0 to read, so the column count is taken as 0 and the
            // result is (0, 0).
            if (rowCount == 0) {
                columnCount = 0;
            } else {
                columnCount = array[0].length;
            }
            int[][] rows = (int[][]) obj;
            int length = rows.length;
            while (i < length) {
                int[] row = rows[i];
                i++;
            }
        } else if (obj instanceof byte[][]) {
            byte[][] array = (byte[][]) obj;
            rowCount = array.length;
            if (rowCount == 0) {
                columnCount = 0;
            } else {
                columnCount = array[0].length;
            }
            byte[][] rows = (byte[][]) obj;
            int length = rows.length;
            while (i < length) {
                byte[] row = rows[i];
                i++;
            }
        } else if (obj instanceof short[][]) {
            short[][] array = (short[][]) obj;
            rowCount = array.length;
            if (rowCount == 0) {
                columnCount = 0;
            } else {
                columnCount = array[0].length;
            }
            short[][] rows = (short[][]) obj;
            int length = rows.length;
            while (i < length) {
                short[] row = rows[i];
                i++;
            }
        } else if (obj instanceof long[][]) {
            long[][] array = (long[][]) obj;
            rowCount = array.length;
            if (rowCount == 0) {
                columnCount = 0;
            } else {
                columnCount = array[0].length;
            }
            long[][] rows = (long[][]) obj;
            int length = rows.length;
            while (i < length) {
                long[] row = rows[i];
                i++;
            }
        } else if (obj instanceof float[][]) {
            float[][] array = (float[][]) obj;
            rowCount = array.length;
            if (rowCount == 0) {
                columnCount = 0;
            } else {
                columnCount = array[0].length;
            }
            float[][] rows = (float[][]) obj;
            int length = rows.length;
            while (i < length) {
                float[] row = rows[i];
                i++;
            }
        } else if (obj instanceof double[][]) {
            double[][] array = (double[][]) obj;
            rowCount = array.length;
            if (rowCount == 0) {
                columnCount = 0;
            } else {
                columnCount = array[0].length;
            }
            double[][] rows = (double[][]) obj;
            int length = rows.length;
            while (i < length) {
                double[] row = rows[i];
                i++;
            }
        } else if (obj instanceof boolean[][]) {
            boolean[][] array = (boolean[][]) obj;
            rowCount = array.length;
            if (rowCount == 0) {
                columnCount = 0;
            } else {
                columnCount = array[0].length;
            }
            boolean[][] rows = (boolean[][]) obj;
            int length = rows.length;
            while (i < length) {
                boolean[] row = rows[i];
                i++;
            }
        } else if (obj instanceof char[][]) {
            char[][] array = (char[][]) obj;
            rowCount = array.length;
            if (rowCount == 0) {
                columnCount = 0;
            } else {
                columnCount = array[0].length;
            }
            char[][] rows = (char[][]) obj;
            int length = rows.length;
            while (i < length) {
                char[] row = rows[i];
                i++;
            }
        } else {
            // Any input that is not one of the eight primitive 2D array types lands here, so an
            // object that is not an Object[][] throws ClassCastException from this cast.
            Object[][] array = (Object[][]) obj;
            rowCount = array.length;
            if (rowCount == 0) {
                columnCount = 0;
            } else {
                columnCount = array[0].length;
            }
            Object[][] rows = (Object[][]) obj;
            int length = rows.length;
            while (i < length) {
                Object[] row = rows[i];
                i++;
            }
        }
        return Pair.create(Pair.create(rowCount, columnCount), stringBuilder.toString());
    }

    // Counts the leading '[' characters of the object's string form.
    public static int getArrayDepth(Object obj) {
        // For an array, toString starts with the JVM class name, so an int[][] gives "[[I@..." and
        // the depth is 2, while a plain String such as "abc" gives 0; a null argument throws
        // NullPointerException.
        int i = 0;
        while (i < obj.toString().length() && obj.toString().charAt(i) == '[') {
            i++;
        }
        return i;
    }


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish() is called explicitly after the default back handling, so the activity closes
		// before the ad is shown.
		finish();

		// Exceptions from the shared startup ad, including a NullPointerException when
		// SplashActivity.startupAd is null, are printed and ignored, so back navigation never
		// crashes on the ad.
		try{
			SplashActivity.startupAd.showAd(CheckSeatAvailabilityActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_seat_availability);
        // Logs a screen-open event with a fixed integer parameter each time the activity is
        // created.
        this.analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("TrainOpenSeatAvailabilityScreenId", 7);
        this.analytics.logEvent("TrainOpenSeatAvailabilityScreen", bundle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar has just
        // installed the toolbar; reordering these calls would make these lines throw.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.premiumManager = new PremiumManager(this);
        this.database = DatabaseHelper.getInstance(this);
        // The whole train and station tables are read into memory once, and the database is closed
        // right away; the adapters below filter these lists, and the search handler reopens the
        // database for its own lookups.
        this.database.open();
        this.trains = this.database.getAllTrains();
        this.stations = this.database.getAllStations();
        this.database.close();
        this.fromStationInput = findViewById(R.id.edFrom);
        this.toStationInput = findViewById(R.id.edTo);
        this.edTrainNo = findViewById(R.id.edTrainNo);
        this.journeyDateView = findViewById(R.id.edDate);
        this.classTypeSpinner = findViewById(R.id.spClassType);
        // Both spinners share this activity as listener; onItemSelected routes the position by
        // view id.
        this.classTypeSpinner.setOnItemSelectedListener(this);
        this.quotaSpinner = findViewById(R.id.spQuota);
        this.quotaSpinner.setOnItemSelectedListener(this);
        this.searchButton = findViewById(R.id.btnSearch);
        this.edTrainNo.setDropDownBackgroundResource(R.color.white);
        this.fromStationInput.setDropDownBackgroundResource(R.color.white);
        this.toStationInput.setDropDownBackgroundResource(R.color.white);
        // Selecting a suggestion replaces the typed text with "number-name" and records the
        // number; typing alone never sets selectedTrainCode, so the search check rejects free text
        // that was not picked from the list.
        this.edTrainNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes the adapter's filtered result list,
                // TrainAutoCompleteAdapter.filteredTrains, not this.trains. Reading from this.trains would
                // pick the wrong train once the user has typed a filter.
                CheckSeatAvailabilityActivity.this.selectedTrainNo = TrainAutoCompleteAdapter.filteredTrains.get(position).getTrainNumber();
                CheckSeatAvailabilityActivity.this.edTrainNo.setText(TrainAutoCompleteAdapter.filteredTrains.get(position).getTrainNumber() + "-" + TrainAutoCompleteAdapter.filteredTrains.get(position).getTrainName());
                CheckSeatAvailabilityActivity.this.selectedTrainCode = TrainAutoCompleteAdapter.filteredTrains.get(position).getTrainNumber();
            }
        });
        // Both station listeners read the static StationAdapter.filteredStations, so that list
        // must hold the rows of the dropdown the user just tapped, not those of the other station
        // field.
        this.fromStationInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The code, not the name, is stored in fromStationName; the intent extra
                // "fromStation" therefore carries a station code.
                CheckSeatAvailabilityActivity.this.fromStationName = StationAdapter.filteredStations.get(position).getStationCode();
                CheckSeatAvailabilityActivity.this.fromStationInput.setText(StationAdapter.filteredStations.get(position).getStationCode() + "-" + StationAdapter.filteredStations.get(position).getStationName());
                CheckSeatAvailabilityActivity.this.fromStationCode = StationAdapter.filteredStations.get(position).getStationCode();
            }
        });
        this.toStationInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CheckSeatAvailabilityActivity.this.toStationName = StationAdapter.filteredStations.get(position).getStationCode();
                CheckSeatAvailabilityActivity.this.toStationInput.setText(StationAdapter.filteredStations.get(position).getStationCode() + "-" + StationAdapter.filteredStations.get(position).getStationName());
                CheckSeatAvailabilityActivity.this.toStationCode = StationAdapter.filteredStations.get(position).getStationCode();
            }
        });
        // Validation runs in a fixed order (train, from-station, to-station, then empty fields and
        // date), and only the first failure shows a toast.
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The database is opened here and closed after the if-chain, and every branch
                // falls through to that close.
                CheckSeatAvailabilityActivity.this.database.open();
                // A zero-size result means the stored number does not match any train row, for
                // example when the user typed text without picking a suggestion.
                if (CheckSeatAvailabilityActivity.this.database.getTrainsByNumber(CheckSeatAvailabilityActivity.this.selectedTrainCode).size() == 0) {
                    Toast.makeText(CheckSeatAvailabilityActivity.this.getApplicationContext(), "Select Correct Train number", Toast.LENGTH_SHORT).show();
                } else if (CheckSeatAvailabilityActivity.this.database.getStationsByCode(CheckSeatAvailabilityActivity.this.fromStationCode).size() == 0) {
                    Toast.makeText(CheckSeatAvailabilityActivity.this.getApplicationContext(), "Select Correct From Station", Toast.LENGTH_SHORT).show();
                } else if (CheckSeatAvailabilityActivity.this.database.getStationsByCode(CheckSeatAvailabilityActivity.this.toStationCode).size() == 0) {
                    Toast.makeText(CheckSeatAvailabilityActivity.this.getApplicationContext(), "Select Correct To Station", Toast.LENGTH_SHORT).show();
                } else {
                    // getCurrentFocus() can be null when no view has focus, and then there is no
                    // window token to hide the keyboard from.
                    View currentFocus = CheckSeatAvailabilityActivity.this.getCurrentFocus();
                    if (currentFocus != null) {
                        ((InputMethodManager) CheckSeatAvailabilityActivity.this.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                    // The trimmed copies are only used for the emptiness test; the intent below
                    // sends the untrimmed fields.
                    String fromStation = CheckSeatAvailabilityActivity.this.fromStationName.length() > 0 ? CheckSeatAvailabilityActivity.this.fromStationName.trim() : "";
                    String toStation = CheckSeatAvailabilityActivity.this.toStationName.length() > 0 ? CheckSeatAvailabilityActivity.this.toStationName.trim() : "";
                    String trainNo = CheckSeatAvailabilityActivity.this.selectedTrainNo.length() > 0 ? CheckSeatAvailabilityActivity.this.selectedTrainNo.trim() : "";
                    // The date view's text is compared with its placeholder, so the search is
                    // blocked until the date picker has replaced that text.
                    if (fromStation.equals("") || toStation.equals("") || trainNo.equals("") || CheckSeatAvailabilityActivity.this.journeyDateView.getText().toString().equals("Select Journey Date")) {
                        Toast.makeText(CheckSeatAvailabilityActivity.this.getApplicationContext(), "Please Fill all required filed", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only the visible text is cleared; the stored codes and indices keep
                        // their values, so pressing search again sends the previous selection
                        // unless the user picks anew.
                        CheckSeatAvailabilityActivity.this.edTrainNo.setText("");
                        CheckSeatAvailabilityActivity.this.fromStationInput.setText("");
                        CheckSeatAvailabilityActivity.this.toStationInput.setText("");
                        Intent intent = new Intent(CheckSeatAvailabilityActivity.this.getApplicationContext(), SeatAvailabilityDisplayActivity.class);
                        intent.putExtra("trainNo", CheckSeatAvailabilityActivity.this.selectedTrainNo);
                        intent.putExtra("fromStation", CheckSeatAvailabilityActivity.this.fromStationName);
                        intent.putExtra("toStation", CheckSeatAvailabilityActivity.this.toStationName);
                        intent.putExtra("date", CheckSeatAvailabilityActivity.this.journeyDateView.getText().toString());
                        // The spinner position selects the code; for example, class position 8
                        // sends "SL" and quota position 0 sends "GN".
                        intent.putExtra("classType", CheckSeatAvailabilityActivity.this.classCodes[CheckSeatAvailabilityActivity.this.classIndex]);
                        intent.putExtra("quotaType", CheckSeatAvailabilityActivity.this.quotaCodes[CheckSeatAvailabilityActivity.this.quotaIndex]);
                        CheckSeatAvailabilityActivity.this.startActivity(intent);
						try{
							// The ad is requested after startActivity, and any failure is printed
							// without blocking the navigation that has already started.
							SplashActivity.startupAd.showAd(CheckSeatAvailabilityActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
                    }
                }
                CheckSeatAvailabilityActivity.this.database.close();
            }
        });
        // Suggestions appear only after two characters have been typed in each autocomplete field.
        this.edTrainNo.setThreshold(2);
        // Each station field gets its own StationAdapter over the same in-memory station list.
        this.edTrainNo.setAdapter(new TrainAutoCompleteAdapter(getApplicationContext(), this.trains));
        this.fromStationInput.setThreshold(2);
        this.fromStationInput.setAdapter(new StationAdapter(getApplicationContext(), this.stations));
        this.toStationInput.setThreshold(2);
        this.toStationInput.setAdapter(new StationAdapter(getApplicationContext(), this.stations));
        // The spinner adapters are built straight from the name arrays, so spinner positions stay
        // aligned with the code arrays used for the intent.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, 17367048, this.classNames);
        arrayAdapter.setDropDownViewResource(17367049);
        this.classTypeSpinner.setAdapter(arrayAdapter);
        ArrayAdapter arrayAdapter2 = new ArrayAdapter(this, 17367048, this.quotaNames);
        arrayAdapter2.setDropDownViewResource(17367049);
        this.quotaSpinner.setAdapter(arrayAdapter2);
        this.journeyDateView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The picker opens on today's year, month and day taken from the device calendar.
                Calendar instance = Calendar.getInstance();
                int year = instance.get(Calendar.YEAR);
                int month = instance.get(Calendar.MONTH);
                CheckSeatAvailabilityActivity.this.datePickerDialog = new DatePickerDialog(CheckSeatAvailabilityActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                        // DatePicker months are zero-based, so the month gets 1 added before
                        // formatting: a picked month index 2 and day 5 becomes "Y-3-5", and
                        // formatJourneyDate turns that into "Y-03-05".
                        CheckSeatAvailabilityActivity.this.journeyDateView.setText(CheckSeatAvailabilityActivity.this.formatJourneyDate((selectedYear + "-" + (selectedMonth + 1)) + "-" + selectedDay));
                    }
                }, year, month, instance.get(Calendar.DAY_OF_MONTH));
                // Setting the minimum one second before now keeps today selectable and blocks
                // every earlier day.
                CheckSeatAvailabilityActivity.this.datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                CheckSeatAvailabilityActivity.this.datePickerDialog.show();
            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public void onItemClick(View view, int i) {
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        ((TextView) adapterView.getChildAt(0)).setTextSize(12.0f);
        // Any spinner whose id is not spClassType is treated as the quota spinner.
        if (((Spinner) adapterView).getId() == R.id.spClassType) {
            this.classIndex = i;
        } else {
            this.quotaIndex = i;
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intent intent;
        Intent chooser;
        Toast toast;
        // Handled items return true after the switch, and unknown ids go to the superclass.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
				// The toolbar's up arrow runs the same path as the back key, including finish and
				// the ad.
				onBackPressed();
                break;
            case R.id.contact:
                // The mail intent uses the message/rfc822 type and is wrapped in a chooser, so any
                // installed mail app can handle it.
                Intent mailIntent = new Intent("android.intent.action.SEND");
                mailIntent.setType("message/rfc822");
                mailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"contact@mail.example"});
                mailIntent.putExtra("android.intent.extra.SUBJECT", "");
                mailIntent.putExtra("android.intent.extra.TEXT", "");
                try {
                    startActivity(Intent.createChooser(mailIntent, "Send mail..."));
                    break;
                } catch (ActivityNotFoundException unused) {
                    break;
                }
            case R.id.privacy:
                intent = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing privacy screen in the task and clears
                // the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.rate:
                // Rate and share both require isNetworkAvailable(); without a network they show a
                // centred toast instead.
                if (isNetworkAvailable()) {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                }
                toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;
            case R.id.share:
                if (isNetworkAvailable()) {
                    intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", "Hi! I'm using a Track My Train Application. Check it out:http://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    chooser = Intent.createChooser(intent, "Share with Friends");
                    startActivity(chooser);
                    break;
                }
                toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo() returns null when there is no active network, which counts as
        // unavailable; a network that is still connecting counts as available.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    // Pads the day to two digits; returns null if the date cannot be parsed.
    public String formatJourneyDate(String str) {
        // The "d" pattern accepts a one- or two-digit day, and the output pattern pads both month
        // and day to two digits, so "Y-3-5" becomes "Y-03-05".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-d");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        String formatted;
        try {
            formatted = simpleDateFormat2.format(simpleDateFormat.parse(str));
        } catch (ParseException e) {
            e.printStackTrace();
            formatted = null;
        }
        return formatted;
    }
}
