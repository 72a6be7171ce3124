/*
 * Shows a screen of six helpline image buttons, each of which opens the phone dialer prefilled
 * with a fixed number through dialNumber, and logs an analytics event when the screen is created.
 * onCreate must run first, because it binds the toolbar and the button fields and attaches the
 * click listeners. The options menu offers share, rate, contact and privacy actions. Share and
 * rate first consult isNetworkAvailable and show a centered toast instead when the device is
 * offline. Two static array helpers report nesting depth and two-dimensional sizes without
 * touching any instance state.
 */
package track.my.train.live.status.train.tracker;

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
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import track.my.train.live.status.train.tracker.CreationAppsLLC.Privacy_Policy_activity;

public class RailwayHelplineActivity extends AppCompatActivity {

    public FirebaseAnalytics analytics;

    /**
     * Bound by view id in onCreate, and each gets a listener that dials one fixed number; if the
     * layout lacked one of these ids, findViewById would return null and the matching
     * setOnClickListener call would throw.
     */
    public ImageView helplineButton1,helplineButton2,helplineButton3,helplineButton4,helplineButton5,helplineButton6;


    /**
     * Lets the default back handling run and then calls finish so the activity closes; the toolbar
     * Up button also reaches here through onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_railway_helpline);

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        // The event carries one integer parameter whose value is fixed in code, and a fresh bundle
        // is built each time the screen opens.
        Bundle bundle = new Bundle();
        bundle.putInt("TrainOpenHelpLineScreenId", 9);
        analytics.logEvent("TrainOpenHelpLineScreen", bundle);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed just above, so these calls must come
        // after setSupportActionBar; the title text is hidden and the Up arrow is shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        helplineButton1 = findViewById(R.id.btnIv1);
        helplineButton2 = findViewById(R.id.btnIv2);
        helplineButton3 = findViewById(R.id.btnIv3);
        helplineButton4 = findViewById(R.id.btnIv4);
        helplineButton5 = findViewById(R.id.btnIv5);
        helplineButton6 = findViewById(R.id.btnIv6);

        // The listeners differ only in the string passed to dialNumber; the hyphens in the third
        // number are kept as typed inside the tel URI.
        helplineButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //helplineButton1 139
                dialNumber("139");
            }
        });

        helplineButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //helplineButton2 138
                dialNumber("138");
            }
        });

        helplineButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //helplineButton3 1800-111-139
                dialNumber("1800-111-139");
            }
        });

        helplineButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //helplineButton4 1072
                dialNumber("1072");
            }
        });

        helplineButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //helplineButton5 7556610661
                dialNumber("7556610661");
            }
        });

        helplineButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //helplineButton6 9717630982
                dialNumber("9717630982");
            }
        });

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
                // Up is handled exactly like the back key, so it pops this screen rather than
                // navigating to a declared parent.
                onBackPressed();
                return true;

            case R.id.share:
                // Sharing runs only when isNetworkAvailable is true; otherwise a short toast is
                // centered on screen via setGravity with zero offsets.
                if (isNetworkAvailable()) {
                    Intent myShareIntent = new Intent(Intent.ACTION_SEND);
                    myShareIntent.setType("text/plain");
                    // The link is built from getPackageName, so it follows the package id of
                    // whichever build is installed.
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
                    // Opens the same package-based store URL with ACTION_VIEW, and
                    // FLAG_ACTIVITY_NEW_TASK lets the target open in its own task.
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
                // The message/rfc822 type narrows the chooser to mail-capable apps, and the
                // subject and body are left empty for the user to fill in.
                intentContact.setType("message/rfc822");
                intentContact.putExtra(Intent.EXTRA_EMAIL,
                        new String[] { "support@mail.example" });
                intentContact.putExtra(Intent.EXTRA_SUBJECT, "");
                intentContact.putExtra(Intent.EXTRA_TEXT, "");
                // If no app can take the chooser, the ActivityNotFoundException is caught and
                // ignored, and the item still reports as handled.
                try {
                    startActivity(Intent.createChooser(intentContact,
                            "Send mail..."));
                } catch (ActivityNotFoundException ex) {

                }
                return true;

            case R.id.privacy:
                Intent intentprivacy = new Intent(getApplicationContext(),
                        Privacy_Policy_activity.class);
                // CLEAR_TOP reuses an existing privacy screen in this task by clearing the
                // activities above it, instead of stacking a second copy.
                intentprivacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentprivacy);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A null active network means there is no default network; a connecting network counts as
     * available, so share or rate may proceed before the link is fully up.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {

            return true;
        }
        return false;
    }

    /**
     * Counts the leading '[' characters of the object's toString. For arrays this is the runtime
     * class name, so an int[][] prints as [[I@ followed by a hash and gives 2. A non-array gives 0
     * unless its own toString starts with '['. A null argument throws NullPointerException.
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

    /**
     * Returns ((outer length, length of row 0), type), testing the eight primitive element types
     * in turn before falling back to an Object[][] cast. Only the first row is measured, so a
     * jagged int[][] with rows of lengths 3 and 1 gives (2, 3), and an empty outer array gives (0,
     * 0). Input that is not one of these shapes throws ClassCastException at the final cast, and a
     * null first row throws NullPointerException.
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
            // Any reference-element array such as String[][] reaches this cast, because array
            // covariance makes it an Object[][].
            Object[][] a = (Object[][])array;
            arrayLength = a.length;
            subArrayLength = (arrayLength == 0 ? 0 : a[0].length);
            for (Object[] subArray : a) {
            }
        }

        return Pair.create(Pair.create(arrayLength, subArrayLength), type);
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in and leaves placing the call to
     * the user, so no call permission is needed. If no dialer exists, startActivity throws
     * ActivityNotFoundException, which is not caught here.
     */
    public void dialNumber(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }
}
