package app.batch.compressor.ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Holds no state; callers use the static init only.
 */
public class AdHelper {

    /**
     * Starts the ads SDK before the first banner loads.
     */
    public static void init(Context context) {
        MobileAds.initialize(context);
    }
}
