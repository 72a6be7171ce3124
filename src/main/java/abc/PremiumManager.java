package abc;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the user has bought the in-app product that removes the ads. */
public class PremiumManager {
    public static String productId = "remove_ads";
    public final SharedPreferences prefs;

    public PremiumManager(Context context) {
        prefs = context.getSharedPreferences("premium", Context.MODE_PRIVATE);
    }

    public boolean isPremium() {
        return prefs.getBoolean("premium", false);
    }

    public void setPremium(boolean premium) {
        prefs.edit().putBoolean("premium", premium).apply();
    }
}
