/*
 * Wraps an ad SDK for a Cocos2d-x activity. The constructor starts the SDK, adds a bottom-anchored
 * container over the game view and, unless IS_BaiBao is set, preloads banner, interstitial and
 * rewarded ads and starts a splash ad. Each ad kind has an init method and a show method, and the
 * show method calls init with true. Init creates the SDK object and its listener on first use,
 * then shows a ready ad or starts a load. Listeners report shows and clicks to ReYunTracking, and
 * rewarded results reach script as events through Jsni.java2JsEvent; full-screen video calls are
 * routed to the interstitial path.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bkb.zzds.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TopOn {
    public static String TDappID = "YOUR_TD_APP_ID";
    public static String TDChanel = "好游快爆";
    /**
     * The constructor reads this once, so it must be set before a TopOn is built; when true, no ad
     * object is created up front and each init runs only when script calls it.
     */
    public static boolean IS_BaiBao=false;
    public static String jsFunctionName = "cc.PlatformUtils.java2JsEvent";

    private Cocos2dxActivity activity;
    private final String appId = "YOUR_TOPON_APP_ID";
    private final String appKey = "YOUR_TOPON_APP_KEY";
    private final String bannerId = "b6174e049e15de";
    private final String interstitialId = "b6174e04b74f26";
    private final String rewardId = "b6174e04b6a3df";
    private final String splashId = "b6174e04aece33";
    private final String fullScreenId = "";
    private final String TAG = "TopOn";

    private int expressViewWidth;
    private int expressViewHeight;

    /**
     * A full-width, wrap-content overlay added on top of the existing content; the banner lives
     * inside it, so hiding and showing the banner toggle this container's visibility instead of
     * removing the view.
     */
    private FrameLayout mExpressContainer;
    private ATBannerView mBannerView;
    private ATInterstitial mInterstitialAd;
    private ATRewardVideoAd mRewardVideoAd;
    /**
     * Set to true when a show request finds no ready rewarded ad and has to start a load. It is
     * cleared when a rewarded ad closes, and the failure handler checks it.
     */
    private boolean rewardShowRequested;
    private ATSplashAd splashAd;
    private FrameLayout mSplashContainer;
    private View splashView;
    private View bannerView;
    private final boolean countDownSplash = false;
    public TopOn(Cocos2dxActivity activity){
        this.activity=activity;
        // The SDK is initialized before any placement object is built, because every init method
        // below creates its ad against it.
        ATSDK.init(activity, appId,appKey);

        ATSDK.setNetworkLogDebug(true);
        // Screen size in pixels from the default display, e.g. a 1080x2340 phone gives
        // expressViewWidth 1080 and expressViewHeight 2340.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        expressViewWidth = dm.widthPixels;
        expressViewHeight = dm.heightPixels;

        mExpressContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER_HORIZONTAL  | Gravity.BOTTOM;
        // addContentView layers the container above the activity's content, and the
        // bottom|center_horizontal gravity pins the banner to the screen's lower edge.
        activity.addContentView(mExpressContainer, containerParams);
        if(!IS_BaiBao){
            initBannerAd(false);
            initInterstitialAd(false);
            initRewardAd(false);
            // Only the splash is shown at once; with false the other three only load or log, so
            // their objects and caches are ready when script later asks to show them.
            initSplashAd(true);
        }
    }

    public void initBannerAd(boolean isShow) {
        // The banner view is created and attached once. Every later call reloads it, attaching it
        // again if the ad closed it, and since it sits in the container, a loaded ad appears
        // without a separate show step.
        if (mBannerView == null) {
            mBannerView = new ATBannerView(activity);
            mBannerView.setPlacementId(bannerId);
            mExpressContainer.addView(mBannerView);
            // The banner is as wide as the screen in pixels and as tall as its content.
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
            mBannerView.setLayoutParams(bannerLayoutParams);
            mBannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {
                    Log.i(TAG, "onBannerLoaded:");
                }

                @Override
                public void onBannerFailed(AdError adError) {
                    Log.i(TAG, "onBannerFailed:" + adError.getFullErrorInfo());
                }

                @Override
                public void onBannerClicked(ATAdInfo entity) {
                    ReYunTracking.setAdClick(entity.getAdsourceId(),entity.getTopOnPlacementId());
                }

                @Override
                public void onBannerShow(ATAdInfo entity) {
                    String adSourceName = entity.getAdsourceId();
                    int networkFirmId = entity.getNetworkFirmId();
                    String adSource_id = entity.getNetworkPlacementId();
                    double ecpm = entity.getEcpm();
                    String ecpmlevel = entity.getEcpmPrecision();
                    String ecpmCur = entity.getCurrency();
                    ReYunTracking.setAdShow(entity.getAdsourceId(),entity.getTopOnPlacementId(),"1");
                }

                @Override
                public void onBannerClose(ATAdInfo info) {
                    if (mBannerView != null && mBannerView.getParent() != null) {
                        // 使用子view的父对象。即整个content的视图，然后删除那个子view
                        ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                    }
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo entity) {
                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {
                    Log.i(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());

                }

            });

        } else if (mBannerView.getParent() == null) {
            mExpressContainer.addView(mBannerView);
        }
        // Runs on every call, so each showBannerAd also requests a fresh banner.
        mBannerView.loadAd();
    }


    public void showBannerAd(){
        // hideBannerAd sets the container to GONE, so visibility must be restored here or the
        // reloaded banner would stay hidden.
        mExpressContainer.setVisibility(View.VISIBLE);
        initBannerAd(true);
    }

    public void initInterstitialAd(boolean isShow) {

        if (mInterstitialAd == null) {
            mInterstitialAd = new ATInterstitial(activity, interstitialId);

            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {

                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    Log.i(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());

                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {
                    ReYunTracking.setAdClick(entity.getAdsourceId(),entity.getTopOnPlacementId());
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {
                    String adSourceName = entity.getAdsourceId();
                    int networkFirmId = entity.getNetworkFirmId();
                    String adSource_id = entity.getNetworkPlacementId();
                    double ecpm = entity.getEcpm();
                    String ecpmlevel = entity.getEcpmPrecision();
                    String ecpmCur = entity.getCurrency();
                    ReYunTracking.setAdShow(entity.getAdsourceId(),entity.getTopOnPlacementId(),"1");
                    Log.v(null, "ReYunTracking.setAdShow");
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    // Reloads right after a close so that the next showInterstitialAd finds an ad
                    // ready.
                    mInterstitialAd.load();
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo entity) {
                    Log.v(null, "onInterstitialAdVideoStart");
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    Log.i(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
                }


            });
        }
        // A show request with nothing cached only starts a load and logs. For example, the first
        // showInterstitialAd before any load finishes shows nothing and tells script nothing, and
        // a later call shows the loaded ad.
        if (mInterstitialAd.isAdReady()) {
            if (isShow) {
                mInterstitialAd.show(activity);
            } else {
                Log.v(TAG, "ad is ready");
            }
        } else {
            mInterstitialAd.load();
            Log.v(TAG, "mInterstitialAd is NOT ready");
        }
    }
    public void showInterstitialAd(){
        initInterstitialAd(true);
    }
    public void initRewardAd(boolean isShow) {

        if (mRewardVideoAd == null) {

            mRewardVideoAd = new ATRewardVideoAd(activity, rewardId);
            mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {

                }

                @Override
                public void onRewardedVideoAdFailed(AdError errorCode) {
                    Log.i(TAG, "onRewardedVideoAdFailed:" + errorCode.getFullErrorInfo());
                    // error code 4004 still grants the reward, when a show request started the load
                    if(rewardShowRequested && errorCode.getCode().equals("4004")){
                        Jsni.java2JsEvent("playADSuccess");
                    }
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    String adSourceName = entity.getAdsourceId();
                    int networkFirmId = entity.getNetworkFirmId();
                    String adSource_id = entity.getNetworkPlacementId();
                    double ecpm = entity.getEcpm();
                    String ecpmlevel = entity.getEcpmPrecision();
                    String ecpmCur = entity.getCurrency();
                    ReYunTracking.setAdShow(entity.getAdsourceId(),entity.getTopOnPlacementId(),"1");
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                    Log.i(TAG, "onRewardedVideoAdPlayFailed:" + errorCode.getFullErrorInfo());

                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    ReYunTracking.setAdClick(entity.getAdsourceId(),entity.getTopOnPlacementId());
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    // Cleared first so that a failure of the reload below is not treated as a
                    // pending show request and cannot send a success event.
                    rewardShowRequested = false;
                    mRewardVideoAd.load();
                }

                @Override
                public void onReward(ATAdInfo entity) {
                    // Sends the same success event that the failure handler sends for a pending
                    // request, so script handles one event name for a granted reward.
                    Jsni.java2JsEvent("playADSuccess");
                }
            });


        }
        if (mRewardVideoAd.isAdReady()) {
            if (isShow) {
                mRewardVideoAd.show(activity);
            } else {
                Log.v(TAG, "ad is ready");
            }
        } else {
            // The flag follows isShow, so preloads at startup never set it. Example: showRewardAd
            // with no ad ready sets the flag, starts a load and sends playADFailed at once; if
            // that load then fails with code 4004, playADSuccess is also sent.
            rewardShowRequested = isShow;
            mRewardVideoAd.load();
            if (isShow) {
                Jsni.java2JsEvent("playADFailed");
            }
        }
    }
    public void showRewardAd(){initRewardAd(true);}
    /**
     * The whole body is skipped while splashAd is non-null, so repeated calls have no effect until
     * hideSplashAd clears the field.
     */
    public void initSplashAd(boolean isShow){
        if (splashAd == null) {
        if(mSplashContainer==null){
            // The overlay is inflated and added to the content only once, filling the screen;
            // later calls reuse it.
            mSplashContainer = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.topon_splash, null);
            View textView = mSplashContainer.findViewById(R.id.toponTextView);
            splashView = textView;
            // A tap on this view removes the splash overlay's children and destroys the ad through
            // hideSplashAd.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSplashAd();
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            activity.addContentView(mSplashContainer, params);

        } else if (splashView.getParent() == null) {
            mSplashContainer.addView(splashView);
        }
        int screenOrientation = activity.getResources().getConfiguration().orientation;
        splashAd = new ATSplashAd(activity, splashId, null, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                // A splash that loads after being requested is shown at once into the overlay,
                // with no further call from script.
                splashAd.show(activity, mSplashContainer);
            }

            @Override
            public void onNoAdError(AdError adError) {

                Log.i(TAG, adError.getPlatformMSG());
                Log.i(TAG, adError.getCode());
                Log.i(TAG, adError.getDesc());
                // With no ad to show, the overlay's children are cleared and the ad object is
                // dropped, so a later initSplashAd can build a new one.
                hideSplashAd();
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                ReYunTracking.setAdShow(entity.getAdsourceId(),entity.getTopOnPlacementId(),"1");
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                ReYunTracking.setAdClick(entity.getAdsourceId(),entity.getTopOnPlacementId());
            }

            @Override
            public void onAdDismiss(ATAdInfo entity) {
                hideSplashAd();
            }

        }, 5000);
                // Passes the container's layout width and height to the SDK; both are the
                // MATCH_PARENT values given when the container was added.
                Map<String,Object> localCacheMap=new HashMap<>();
                localCacheMap.put("key_width", mSplashContainer.getLayoutParams().width);
        localCacheMap.put("key_height", mSplashContainer.getLayoutParams().height);
        splashAd.setLocalExtra(localCacheMap);
        // A cached splash is shown directly; otherwise loadAd starts a request, and onAdLoaded
        // shows the result.
        if (splashAd.isAdReady()) {
            Log.i(TAG, "SplashAd is ready to show.");
            splashAd.show(activity, mSplashContainer);
        } else {
            Log.i(TAG, "SplashAd isn't ready to show, start to request.");
            splashAd.loadAd();
        }
        ATSplashAd.checkSplashDefaultConfigList(activity, splashId,null);
        }
    }
    public void showSplashAd(){
        initSplashAd(true);
    }
    /**
     * Safe to call more than once: both steps check for null, and nulling splashAd is what lets
     * initSplashAd run its body again.
     */
    public void hideSplashAd(){
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        if (splashAd != null) {
            // The SDK method is spelled onDestory as called here; after it, the object is not used
            // again.
            splashAd.onDestory();
            splashAd = null;
        }
    }

    public void initFullScreenVideoAd(boolean isShow){
        // Full-screen requests reuse the interstitial placement and its listener, so they share
        // its ready state and reload behaviour.
        initInterstitialAd(isShow);
    }
    public void showFullScreenVideoAd(){
        showInterstitialAd();
    }

    public void hideFullScreenVideoAd(){

    };
    public void hideBannerAd(){
        // Only hides the container; the banner stays attached and keeps loading, and showBannerAd
        // makes it visible again.
        mExpressContainer.setVisibility(View.GONE);
    };
    public void hideRewardAd(){

    }

}
