package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.ironsource.mediationsdk.IronSource;
import com.rennonix.sdk.base.YiUSDKBase;
import com.rennonix.sdk.base.YiUSDKHelper;
import com.rennonix.sdk.impl.YiUAdmobSplashLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as a launch does; the tests then call the SDK as the game's script would. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;
    protected YiUSDKBase sdk;

    @Before
    public void startGame() throws Exception {
        // the stand-ins and the splash loader are static: each test starts from a new game
        IronSource.reset();
        BillingClient.reset();
        YiUSDKHelper.setDebugClearAllItems(false);
        Field splash = YiUAdmobSplashLoader.class.getDeclaredField("_instance");
        splash.setAccessible(true);
        splash.set(null, null);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        sdk = AppActivity.getSDK();
    }

    /** What the game has been handed, oldest first. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static List<String> results() {
        return logs("AppActivity");
    }

    /** Waits for a result that a timer thread reports. */
    protected static void awaitResult(String result) throws InterruptedException {
        for (int i = 0; i < 50 && !results().contains(result); i++) {
            Thread.sleep(50);
        }
        assertTrue(results() + " lacks " + result, results().contains(result));
    }
}
