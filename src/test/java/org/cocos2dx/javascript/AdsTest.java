/*
 * Checks the SDK's ad paths: rewarded videos, interstitials, the medium ad and the app-open ad.
 * Each test reads what the SDK reported from the logged results or from log tags. Some tests first
 * flip static switches of IronSource, userWatchesToEnd and hasFill, to force the failing cases.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSource;
import com.rennonix.sdk.impl.YiUAdmobSplashLoader;
import com.zaldetix.game.restaurant.R;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class AdsTest extends GameTestBase {
    @Test
    public void watchedVideoReportsOne() throws Exception {
        sdk.doShowVideo(0);
        // The result comes from a timer thread, so the test waits for it instead of asserting at
        // once.
        awaitResult("onViewVideoResult 1");
    }

    @Test
    public void unfinishedOrMissingVideoReportsMinusOne() throws Exception {
        IronSource.userWatchesToEnd = false;
        sdk.doShowVideo(0);
        awaitResult("onViewVideoResult -1");
        // With no fill no video is available, and the test expects this second -1 to be logged at
        // once, with no wait before the list check.
        IronSource.hasFill = false;
        sdk.doShowVideo(0);
        assertEquals(Arrays.asList("onViewVideoResult -1", "onViewVideoResult -1"), results());
    }

    @Test
    public void interstitialReportsZeroOnCloseAndLoadsTheNext() {
        assertTrue(sdk.isInterAdsReady());
        sdk.doShowInterstitialAd(0);
        assertEquals(Collections.singletonList("onViewInterstitialsAdsResult 0"), results());
        // Still ready after the close, because closing an interstitial loads the next one.
        assertTrue(sdk.isInterAdsReady());
    }

    @Test
    public void interstitialNotReadyShowsNothing() {
        // The first show still uses the interstitial loaded at launch and reports 0. Its reload
        // then finds no fill, so the second show reports nothing.
        IronSource.hasFill = false;
        sdk.doShowInterstitialAd(0);
        assertFalse(sdk.isInterAdsReady());
        sdk.doShowInterstitialAd(0);
        assertEquals(Collections.singletonList("onViewInterstitialsAdsResult 0"), results());
    }

    @Test
    public void mediumAdLoadsOnTheTimerThenShowsAndHides() throws Exception {
        // The medium view is the parent of native_container, and the AdMob view is the container's
        // first child.
        View medium = (View) activity.findViewById(R.id.native_container).getParent();
        View ad = ((FrameLayout) activity.findViewById(R.id.native_container)).getChildAt(0);
        // the refresh timer's first tick, 5 s after the start, loads the medium ad
        for (int i = 0; i < 80 && !sdk.isMediumLoaded(); i++) {
            // Up to 80 rounds of 100 ms, 8 s in all, cover the 5 s first tick; idling the main
            // looper runs what the timer posted to it.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(sdk.isMediumLoaded());
        sdk.doShowMedium(true);
        assertEquals(View.VISIBLE, medium.getVisibility());
        assertEquals(View.VISIBLE, ad.getVisibility());
        sdk.doShowMedium(false);
        assertEquals(View.INVISIBLE, medium.getVisibility());
        assertEquals(View.INVISIBLE, ad.getVisibility());
    }

    @Test
    public void mediumNotReadyAsksForALoadOnlyAfterTenSeconds() throws Exception {
        View medium = (View) activity.findViewById(R.id.native_container).getParent();
        sdk.doShowMedium(true);
        // Within the first ten seconds, showing a medium ad that isn't loaded neither loads it nor
        // shows it.
        assertFalse(sdk.isMediumLoaded());
        // as if the SDK had been started 11 s ago
        Field initTime = sdk.getClass().getDeclaredField("mInitSDKTime");
        initTime.setAccessible(true);
        // Setting the private start time 11 s back puts the SDK past the ten-second mark without
        // waiting.
        initTime.set(sdk, System.currentTimeMillis() - 11 * 1000);
        sdk.doShowMedium(true);
        assertTrue(sdk.isMediumLoaded());
        // The load is requested and succeeds, but the view stays hidden, since this call only
        // asked for the load.
        assertEquals(View.INVISIBLE, medium.getVisibility());
    }

    @Test
    public void loadedAppOpenAdIsShownAndAFailedOneDropped() {
        assertFalse(sdk.isOpenAppAdsReady());
        YiUAdmobSplashLoader.GetInstance().FetchOpenAd();
        assertTrue(sdk.isOpenAppAdsReady());
        sdk.doShowAppOpenAd(true);
        // Two "show" logs: one from the launch's splash and one from this call.
        assertEquals(Arrays.asList("show", "show"), logs("AppOpenAd"));
        assertFalse(sdk.isOpenAppAdsReady());
        YiUAdmobSplashLoader.GetInstance().FetchOpenAd();
        // After finish, showing the newly fetched ad fails and the ad is dropped, so none is ready
        // afterwards.
        activity.finish();
        sdk.doShowAppOpenAd(true);
        assertFalse(sdk.isOpenAppAdsReady());
    }
}
