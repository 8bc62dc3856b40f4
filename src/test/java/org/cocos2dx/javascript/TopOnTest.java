/*
 * Robolectric tests that drive TopOn through AppActivity and read the results from what the stub
 * classes log: SDK set-up under ATSDK, ad shows and clicks under Tracking, and scripts sent to the
 * game under Cocos2dxJavascriptJavaBridge. Stub loads are posted to the main looper, so a test
 * must idle it before a fresh ad is ready, and the splash's self-dismiss is delayed and needs
 * idleFor. Private ad objects and their listeners are reached by reflection, to fire callbacks
 * that the stubs never raise on their own.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bkb.zzds.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TopOnTest {
    /**
     * Each constant is the "adPlatform adId" pair as the Tracking stub logs it for one placement;
     * the first word matches the stub ATAdInfo's source id, which is "source_" plus the placement
     * id.
     */
    private static final String BANNER = "source_b6174e049e15de b6174e049e15de";
    private static final String INTERSTITIAL = "source_b6174e04b74f26 b6174e04b74f26";
    private static final String REWARD = "source_b6174e04b6a3df b6174e04b6a3df";
    private static final String SPLASH = "source_b6174e04aece33 b6174e04aece33";
    /**
     * These are the exact scripts that Jsni builds for the two reward outcomes, as the bridge stub
     * logs them, so they pin jsFunctionName to cc.PlatformUtils.java2JsEvent.
     */
    private static final String SUCCESS = "cc.PlatformUtils.java2JsEvent(\"playADSuccess\")";
    private static final String FAILED = "cc.PlatformUtils.java2JsEvent(\"playADFailed\")";

    private AppActivity activity;

    /**
     * IS_BaiBao is static and outlives a test, so it is cleared after each one; otherwise the flag
     * set in one test would skip the preloads of later ones.
     */
    @After
    public void resetBaiBao() {
        TopOn.IS_BaiBao = false;
    }

    /**
     * setupActivity runs onCreate through onResume, which creates TopOn; the idle then runs the
     * queued loads, so unless IS_BaiBao is set, banner and splash are showing and the full-screen
     * ads are ready by return.
     */
    private TopOn launch() {
        activity = Robolectric.setupActivity(AppActivity.class);
        idle();
        return activity.topOn;
    }

    /**
     * This runs only tasks already due on the main looper; the splash's delayed dismiss stays
     * queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Messages come back in the order they were logged, so tests can check order as well as
     * content.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Only exact matches count, so a line with extra text is not counted.
     */
    private static int count(String tag, String message) {
        int n = 0;
        for (String m : logs(tag)) {
            if (m.equals(message)) {
                n++;
            }
        }
        return n;
    }

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses; an unknown
     * name throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * This relies on TopOn adding the banner container to the content view first; splashContainer
     * below takes the second child.
     */
    private ViewGroup bannerContainer() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private ViewGroup splashContainer() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
    }

    @Test
    public void launchSetsUpTheSdkBannerAndSplash() {
        launch();
        // Content and order are both checked: init must come before setNetworkLogDebug, with the
        // app id and key as TopOn passes them.
        assertEquals(List.of("init YOUR_TOPON_APP_ID YOUR_TOPON_APP_KEY", "setNetworkLogDebug true"),
                logs("ATSDK"));
        ATBannerView banner = (ATBannerView) bannerContainer().getChildAt(0);
        // The banner is laid out as wide as the screen in pixels.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, banner.getLayoutParams().width);
        View skip = splashContainer().findViewById(R.id.toponTextView);
        assertTrue(skip.isShown());
        // Exactly one show each, banner first, and no other Tracking line is allowed.
        assertEquals(List.of("setAdShow " + BANNER + " 1", "setAdShow " + SPLASH + " 1"), logs("Tracking"));
    }

    @Test
    public void baiBaoPreloadsNothingAndCreatesOnFirstCall() {
        TopOn.IS_BaiBao = true;
        TopOn topOn = launch();
        // With IS_BaiBao set, launch leaves the banner container empty, creates no splash and
        // reports nothing.
        assertEquals(0, bannerContainer().getChildCount());
        assertNull(activity.findViewById(R.id.toponTextView));
        assertTrue(logs("Tracking").isEmpty());

        topOn.showRewardAd();
        // The first reward request answers FAILED at once, without any idle.
        assertEquals(List.of(FAILED), logs("Cocos2dxJavascriptJavaBridge"));
        topOn.showBannerAd();
        // The banner is created on this call and shows only once its posted load runs.
        idle();
        assertEquals(List.of("setAdShow " + BANNER + " 1"), logs("Tracking"));
    }

    @Test
    public void bannerReloadsReportsAndIsDetachedWhenClosedUntilShownAgain() throws Exception {
        TopOn topOn = launch();
        ATBannerView banner = (ATBannerView) bannerContainer().getChildAt(0);
        // Child 0 of the banner is the placeholder view; tapping it fires onBannerClicked.
        banner.getChildAt(0).performClick();
        assertEquals(1, count("Tracking", "setAdClick " + BANNER));

        // Reloading keeps the same banner view in place and reports a second show once the load
        // runs.
        topOn.initBannerAd(false);
        idle();
        assertEquals(banner, bannerContainer().getChildAt(0));
        assertEquals(2, count("Tracking", "setAdShow " + BANNER + " 1"));

        ((ATBannerListener) field(banner, "listener")).onBannerClose(new ATAdInfo("b6174e049e15de"));
        // Closing detaches the banner; showBannerAd puts that same view back at once, with no load
        // needed.
        assertNull(banner.getParent());
        topOn.showBannerAd();
        assertEquals(banner, bannerContainer().getChildAt(0));
    }

    @Test
    public void hiddenBannerShowsAgain() {
        TopOn topOn = launch();
        // Hiding hides the container, not the banner; showing again reloads, so a second show is
        // reported after the idle.
        topOn.hideBannerAd();
        assertTrue(!bannerContainer().isShown());
        topOn.showBannerAd();
        idle();
        assertTrue(bannerContainer().getChildAt(0).isShown());
        assertEquals(2, count("Tracking", "setAdShow " + BANNER + " 1"));
    }

    @Test
    public void interstitialShowsWhenReadyAndReloadsAfterClose() throws Exception {
        TopOn topOn = launch();
        // The preload is ready, so this show goes through; the close raised inside the stub show
        // is what starts the reload.
        topOn.showInterstitialAd();
        assertEquals(1, count("Tracking", "setAdShow " + INTERSTITIAL + " 1"));
        topOn.showFullScreenVideoAd(); // the ad was used up and the reload has not finished: dropped
        assertEquals(1, count("Tracking", "setAdShow " + INTERSTITIAL + " 1"));
        // Idle lets the reload that the close queued finish.
        idle();
        // showFullScreenVideoAd shows through the same interstitial as showInterstitialAd, so the
        // count under that placement rises to 2.
        topOn.showFullScreenVideoAd();
        assertEquals(2, count("Tracking", "setAdShow " + INTERSTITIAL + " 1"));

        ((ATInterstitialListener) field(field(topOn, "mInterstitialAd"), "listener"))
                .onInterstitialAdClicked(new ATAdInfo("b6174e04b74f26"));
        // The click is fired straight on the listener that TopOn gave the interstitial, since the
        // stub never raises clicks itself.
        assertEquals(1, count("Tracking", "setAdClick " + INTERSTITIAL));
    }

    @Test
    public void rewardedVideoRewardsScriptAndReloadsAfterClose() throws Exception {
        TopOn topOn = launch();
        // The stub runs play start, end, reward and close inside show, and runOnGLThread runs at
        // once on the main thread, so SUCCESS is logged without idling.
        topOn.showRewardAd();
        assertEquals(1, count("Tracking", "setAdShow " + REWARD + " 1"));
        assertEquals(List.of(SUCCESS), logs("Cocos2dxJavascriptJavaBridge"));

        topOn.showRewardAd(); // used up, reload still pending
        // A request with no ready ad answers FAILED at once.
        assertEquals(List.of(SUCCESS, FAILED), logs("Cocos2dxJavascriptJavaBridge"));
        idle();
        topOn.showRewardAd();
        assertEquals(List.of(SUCCESS, FAILED, SUCCESS), logs("Cocos2dxJavascriptJavaBridge"));

        ((ATRewardVideoListener) field(field(topOn, "mRewardVideoAd"), "listener"))
                .onRewardedVideoAdPlayClicked(new ATAdInfo("b6174e04b6a3df"));
        assertEquals(1, count("Tracking", "setAdClick " + REWARD));
    }

    @Test
    public void rewardedLoadFailureRewardsOnlyFor4004OfARequestedShow() throws Exception {
        TopOn topOn = launch();
        // The listener is read once and reused; it is the one TopOn set on its rewarded ad.
        ATRewardVideoListener listener = (ATRewardVideoListener) field(field(topOn, "mRewardVideoAd"), "listener");
        listener.onRewardedVideoAdFailed(new AdError("4004", "no fill", "none")); // the preload's
        // A preload failure, with no show requested, sends nothing to the script.
        assertTrue(logs("Cocos2dxJavascriptJavaBridge").isEmpty());
        topOn.showRewardAd();
        topOn.showRewardAd(); // used up: this show request starts a load
        listener.onRewardedVideoAdFailed(new AdError("2001", "timeout", "none"));
        // FAILED here comes from the second show finding no ready ad; the 2001 failure of the load
        // it started adds nothing.
        assertEquals(List.of(SUCCESS, FAILED), logs("Cocos2dxJavascriptJavaBridge"));
        listener.onRewardedVideoAdFailed(new AdError("4004", "no fill", "none"));
        // The 4004 failure of that same request then sends SUCCESS.
        assertEquals(List.of(SUCCESS, FAILED, SUCCESS), logs("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void splashReportsAndClosesOnSkipDismissOrNoFill() throws Exception {
        TopOn topOn = launch();
        ViewGroup container = splashContainer();
        // There are two children: the ad, inserted at index 0 beneath, and TopOn's skip view.
        assertEquals(2, container.getChildCount());
        container.getChildAt(0).performClick();
        assertEquals(1, count("Tracking", "setAdClick " + SPLASH));
        // The skip view closes the splash: the container is emptied and the splashAd field
        // cleared.
        container.findViewById(R.id.toponTextView).performClick();
        assertEquals(0, container.getChildCount());
        assertNull(field(topOn, "splashAd"));

        // A new splash shows once its load runs.
        topOn.showSplashAd();
        idle();
        assertEquals(2, container.getChildCount());
        // A plain idle would leave the delayed dismiss queued; advancing 5000 ms runs it, so the
        // timeout TopOn passes is at most that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(0, container.getChildCount());
        assertNull(field(topOn, "splashAd"));

        topOn.showSplashAd();
        ((ATSplashAdListener) field(field(topOn, "splashAd"), "listener"))
                .onNoAdError(new AdError("4001", "no fill", "none"));
        // The failure clears splashAd at once; the idle that follows checks that the load still
        // queued from this show brings nothing back.
        assertNull(field(topOn, "splashAd"));
        idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void hideSplashTwiceThenShowAgainInTheSameContainer() {
        TopOn topOn = launch();
        ViewGroup container = splashContainer();
        // A second hide must do no harm, and a show after it reuses the same container at index 1
        // of the content view.
        topOn.hideSplashAd();
        topOn.hideSplashAd();
        topOn.showSplashAd();
        idle();
        assertEquals(container, splashContainer());
        assertEquals(2, container.getChildCount());
        // There are two shows in all: the one at launch and this one.
        assertEquals(2, count("Tracking", "setAdShow " + SPLASH + " 1"));
    }
}
