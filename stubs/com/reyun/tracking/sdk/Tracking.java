/*
 * Stand-in for the ReYun tracking SDK, which no registry serves: it logs each event with what it
 * was given instead of sending it.
 */
package com.reyun.tracking.sdk;

import android.util.Log;

public class Tracking {
    private static final String TAG = "Tracking";

    public static void setAdShow(String adPlatform, String adId, String isSuccess) {
        Log.i(TAG, "setAdShow " + adPlatform + " " + adId + " " + isSuccess);
    }

    public static void setAdClick(String adPlatform, String adId) {
        Log.i(TAG, "setAdClick " + adPlatform + " " + adId);
    }
}
