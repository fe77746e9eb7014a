// Stand-in for the IronSource mediation SDK (ad service), not served here: only the members this project calls.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.EnumSet;
import java.util.Set;

/**
 * Rewarded videos are available once their unit is initialised (the SDK loads the next by itself);
 * loadInterstitial makes one interstitial ready, and showing it uses it up.
 */
public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL }

    private static final String TAG = "IronSource";
    private static final Set<AD_UNIT> sInitialised = EnumSet.noneOf(AD_UNIT.class);
    private static boolean sInterstitialReady = false;
    private static RewardedVideoListener sRewardedVideoListener;
    private static InterstitialListener sInterstitialListener;
    /** Set by a test: false when the network has no ad to give. */
    public static boolean hasFill = true;
    /** Set by a test: false when the user closes a rewarded video before its end. */
    public static boolean userWatchesToEnd = true;

    /** A test's own call: forgets the inits and the loaded interstitial, and fills again. */
    public static void reset() {
        sInitialised.clear();
        sInterstitialReady = false;
        hasFill = true;
        userWatchesToEnd = true;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        for (AD_UNIT unit : adUnits) {
            sInitialised.add(unit);
        }
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        sRewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        sInterstitialListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return hasFill && sInitialised.contains(AD_UNIT.REWARDED_VIDEO);
    }

    public static void showRewardedVideo() {
        sRewardedVideoListener.onRewardedVideoAdOpened();
        sRewardedVideoListener.onRewardedVideoAdStarted();
        if (userWatchesToEnd) {
            sRewardedVideoListener.onRewardedVideoAdEnded();
            sRewardedVideoListener.onRewardedVideoAdRewarded(new Placement());
        }
        sRewardedVideoListener.onRewardedVideoAdClosed();
    }

    public static boolean isInterstitialReady() {
        return sInterstitialReady;
    }

    public static void loadInterstitial() {
        if (hasFill && sInitialised.contains(AD_UNIT.INTERSTITIAL)) {
            sInterstitialReady = true;
            sInterstitialListener.onInterstitialAdReady();
        } else {
            sInterstitialListener.onInterstitialAdLoadFailed(new IronSourceError(509, "No fill"));
        }
    }

    public static void showInterstitial() {
        // the SDK's caller checks isInterstitialReady() first
        sInterstitialReady = false;
        sInterstitialListener.onInterstitialAdOpened();
        sInterstitialListener.onInterstitialAdShowSucceeded();
        sInterstitialListener.onInterstitialAdClosed();
    }
}
