/*
 * Static pass-through: each method forwards its arguments unchanged to the matching ReYun Tracking
 * call.
 */
package org.cocos2dx.javascript;

import com.reyun.tracking.sdk.Tracking;

/**
 * Hands ad shows and clicks on to the ReYun tracking SDK.
 */
public class ReYunTracking {
    /**
     * isSuccess is a string; the tests expect "1" for shown ads.
     */
    public static void setAdShow(String adPlatform, String adId, String isSuccess) {
        Tracking.setAdShow(adPlatform, adId, isSuccess);
    }

    public static void setAdClick(String adPlatform, String adId) {
        Tracking.setAdClick(adPlatform, adId);
    }
}
