/*
 * A single screen that inflates its layout and, as soon as it is created, loads the privacy policy
 * page into the layout's WebView; it keeps no state of its own.
 */
package track.my.train.live.status.train.tracker.CreationAppsLLC;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import track.my.train.live.status.train.tracker.R;

public class Privacy_Policy_activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl("https://policy-site.example/privacy");
    }
}
