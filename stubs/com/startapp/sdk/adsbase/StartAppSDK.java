// Stand-in for the ad SDK's entry point, which no registry serves. It contacts no ad service;
// it only logs the ids it is given under the tag "StartAppAd".
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    public static void init(Context context, String developerId, String appId) {
        Log.i(StartAppAd.TAG, "init " + developerId + " " + appId);
    }
}
