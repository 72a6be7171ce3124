package track.my.train.live.status.train.tracker.CreationAppsLLC;

public class CreationAppsLLC_Const {
    // 0 while the splash is up, 1 once it has moved on.
    public static int splashState = 0;
    public static String interstitialAdUnitId = "train-tracker-interstitial";
    public static boolean showAds = true;
}
