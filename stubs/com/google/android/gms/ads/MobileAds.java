// Stand-in for the Google Mobile Ads SDK (not served here): no ad service is started.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
