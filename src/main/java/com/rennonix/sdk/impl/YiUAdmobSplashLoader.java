/*
 * Keeps one app-open ad ready for the activity set through SetAppActivity. Start schedules a timer
 * that, every 30 seconds on the UI thread, fetches a new ad whenever none is ready. An ad counts
 * as ready only while it exists and was loaded less than 4 hours ago. ShowAd displays a ready ad
 * and drops it on dismissal or show failure so the timer replaces it, and DoSetShow asks for the
 * next loaded ad to be shown at once. SetAppActivity must be called before Start or FetchOpenAd.
 */
package com.rennonix.sdk.impl;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class YiUAdmobSplashLoader {
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private AdView m_BannerAdView = null;
    private boolean m_bIsBannerReady = false;
    private int nErrorTimes = 0;
    /**
     * Static, so it is shared by the singleton and the timer task; it runs work on the UI thread,
     * supplies the Application for loading and shows the ad.
     */
    private static Activity m_Activity;
    private String m_AdUnit = "ca-app-pub-0000000000000000/0000000000"; //for release

    private static Timer mTimer;

    private static YiUAdmobSplashLoader _instance = null;
    /**
     * Creates the single shared instance on the first call and returns it afterwards.
     */
    public static YiUAdmobSplashLoader GetInstance() {
        if (_instance == null) {
            _instance = new YiUAdmobSplashLoader();
        }
        return _instance;
    }

    public void Start() {
        mTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                m_Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!YiUAdmobSplashLoader.GetInstance().IsReady()) {
                            YiUAdmobSplashLoader.GetInstance().FetchOpenAd();
                        }
                    }
                });
            }
        };

        // The first run comes 30000 ms (30 s) after Start, and the task then repeats every 30000
        // ms.
        mTimer.scheduleAtFixedRate(task, 30000, 30000);
    }

    public static void SetAppActivity(Activity _activity) {
        m_Activity = _activity;
    }

    private AppOpenAd appOpenAd = null;
    private long loadTime = 0;
    /**
     * Returns early while a fresh ad is held, so the timer never replaces a usable ad.
     */
    public void FetchOpenAd() {
        if (IsReady()) {
            return;
        }

        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        loadTime = (new Date()).getTime();
                        appOpenAd = ad;

                        // A show request made through DoSetShow before the ad arrived is served
                        // here and then cleared.
                        if (_bNeedShow) {
                            ShowAd();
                            _bNeedShow = false;
                        }
                    }

                    // A failure leaves the state unchanged, so IsReady stays false and the next
                    // timer tick tries again.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Called when an app open ad has failed to load.
                    }
                };

        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(m_Activity.getApplication(), m_AdUnit, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public View GetView() {
        return m_BannerAdView;
    }

    /** Check if the ad was loaded less than the given number of hours ago. */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: an ad loaded 5 hours ago gives 18000000 ms, which is not below 4 × 3600000 =
        // 14400000, so IsReady treats it as stale.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }
    /** Check if ad exists and can be shown. */
    public boolean IsReady() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Static, so while one ad is on screen any further ShowAd call returns until the ad is
     * dismissed.
     */
    private static boolean isShowingAd = false;
    public void ShowAd() {
        if ( isShowingAd || !IsReady() ) {
            return;
        }

        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Set the reference to null so IsReady() returns false.
                appOpenAd = null;
                isShowingAd = false;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Drop the failed ad so IsReady() returns false and the timer fetches a new one.
                appOpenAd = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }
        };

        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(m_Activity);
    }

    private boolean _bNeedShow = false;
    public void DoSetShow(boolean _show) {
        _bNeedShow = _show;
    }
}
