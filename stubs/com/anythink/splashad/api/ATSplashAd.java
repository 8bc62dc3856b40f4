/*
 * Stand-in for the ad SDK's splash: every load fills, posted on the main looper. A show puts a
 * placeholder beneath the container's own views and reports it; tapping it reports a click, and
 * after the display time (the timeout given) the splash dismisses itself. onDestory cancels
 * whatever is pending.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

public class ATSplashAd {
    private static final String TAG = "ATSplashAd";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdListener listener;
    private final int timeout;
    private boolean ready;

    /**
     * context and mediationRequestInfo are ignored in this stub.
     */
    public ATSplashAd(Context context, String placementId, Object mediationRequestInfo,
            ATSplashAdListener listener, int timeout) {
        this.placementId = placementId;
        this.listener = listener;
        this.timeout = timeout;
    }

    /**
     * This only logs; the SDK passes these extras on to the ad networks.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
        Log.i(TAG, "setLocalExtra " + localExtra);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdLoaded();
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId);
        TextView ad = new TextView(activity);
        ad.setText("SPLASH AD");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.rgb(255, 200, 0));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(info);
            }
        });
        container.addView(ad, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(info);
        // The stub uses the constructor's timeout as display time; in the SDK it is the time
        // allowed for the load.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismiss(info);
            }
        }, timeout);
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId,
            Map<String, Object> defaultConfig) {
        Log.i(TAG, "checkSplashDefaultConfigList " + placementId);
    }
}
