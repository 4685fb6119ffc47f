// Stand-in for the ad SDK's interstitial ad, which no registry serves. It fetches and shows
// nothing; it only logs each request under the tag "StartAppAd" so that a run can see when an
// ad would show.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {
    static final String TAG = "StartAppAd";

    public enum AdMode { OFFERWALL }

    private AdMode loaded;

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode mode) {
        loaded = mode;
        Log.i(TAG, "loadAd " + mode);
    }

    public void showAd() {
        Log.i(TAG, "showAd " + loaded);
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
    }
}
