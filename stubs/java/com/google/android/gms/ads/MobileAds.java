/* Stand-in for the Google Mobile Ads SDK, which is not to be had here. No ad server exists, so no ad loads. */
package com.google.android.gms.ads;

import android.content.Context;

import abc.InitCompleteListener;
import abc.InitStatus;

public class MobileAds {
    public static void initialize(Context context, InitCompleteListener listener) {
        listener.onInitializationComplete(new InitStatus());
    }
}
