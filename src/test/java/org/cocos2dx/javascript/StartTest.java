package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.rennonix.sdk.impl.BillingClientManager;
import com.rennonix.sdk.impl.YiUSDKImpl_IronSource;
import com.zaldetix.game.restaurant.R;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends GameTestBase {
    @Test
    public void launchStartsTheSdk() throws Exception {
        assertTrue(sdk instanceof YiUSDKImpl_IronSource);
        // IronSource is initialised for both ad units: a video is available and an interstitial loaded
        assertTrue(IronSource.isRewardedVideoAvailable());
        assertTrue(sdk.isInterAdsReady());
        // the medium view is over the game, hidden, with the AdMob view in its native_container
        FrameLayout container = activity.findViewById(R.id.native_container);
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(View.INVISIBLE, ((View) container.getParent()).getVisibility());
        Field connected = BillingClientManager.class.getDeclaredField("mIsServiceConnected");
        connected.setAccessible(true);
        assertTrue((Boolean) connected.get(null));
        // the splash loader showed the first app-open ad
        assertEquals(Arrays.asList("show"), logs("AppOpenAd"));

        ShadowLog.clear();
        controller.pause().resume();
        assertEquals(Arrays.asList("onPause", "onResume"), logs("IronSource"));
    }
}
