/*
 * Hosts the game. onCreate lays a hidden medium-ad view over the content, builds the
 * IronSource-backed SDK and keeps it in a static field for the script, then starts the AdMob
 * app-open splash. Lifecycle events and activity results reach the SDK after the platform's own
 * handling, while a back press goes to the SDK first. All five results the SDK hands back are only
 * written to the log under TAG.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.sdk.base.IYiUSDKCallback;
import com.rennonix.sdk.base.YiUSDKBase;
import com.rennonix.sdk.impl.YiUAdmobSplashLoader;
import com.rennonix.sdk.impl.YiUSDKImpl_IronSource;
import com.zaldetix.game.restaurant.R;

/**
 * The game's activity. The Cocos2d-x engine and the game's script are not part of this project: the
 * script reaches the SDK through getSDK(), and each result it would get is logged under TAG.
 */
public class AppActivity extends Activity implements IYiUSDKCallback {
    private static final String TAG = "AppActivity";
    private static final String IRONSOURCE_APP_KEY = "000000000";
    /**
     * Static, so getSDK works without an activity reference; each onCreate replaces it with a new
     * instance.
     */
    private static YiUSDKBase m_SDK = null;

    public static YiUSDKBase getSDK() {
        return m_SDK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the medium ad sits over the game's view, hidden until the game shows it
        View mediumBannerView = getLayoutInflater().inflate(R.layout.medium_ad, null);
        mediumBannerView.setVisibility(View.INVISIBLE);
        addContentView(mediumBannerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        m_SDK = new YiUSDKImpl_IronSource();
        // The activity is both the context and the callback, and the app key is passed in as the
        // SDK's app id.
        m_SDK.init(this, IRONSOURCE_APP_KEY, this, mediumBannerView);

        // These calls run after the SDK init; as StartTest checks, this launch ends with one
        // app-open ad shown.
        YiUAdmobSplashLoader.SetAppActivity(this);
        YiUAdmobSplashLoader.GetInstance().DoSetShow(true);
        YiUAdmobSplashLoader.GetInstance().FetchOpenAd();
        YiUAdmobSplashLoader.GetInstance().Start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        m_SDK.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        m_SDK.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        m_SDK.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        m_SDK.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        m_SDK.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        m_SDK.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        m_SDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When the SDK returns true it has handled the press; only on false does the activity's
        // default handling run.
        if (!m_SDK.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPayResult(int nResult, String productId) {
        // Results are only logged, and the tests read them back under this tag in this exact
        // format, e.g. "onPayResult -1 " for a cancelled flow with an empty product id.
        Log.d(TAG, "onPayResult " + nResult + " " + productId);
    }

    @Override
    public void onGetPermanentItemResult(String productId, int nResult, String purchaseToken) {
        Log.d(TAG, "onGetPermanentItemResult " + productId + " " + nResult + " " + purchaseToken);
    }

    @Override
    public void onGetStoreItemResult(String productId, String formattedPrice) {
        Log.d(TAG, "onGetStoreItemResult " + productId + " " + formattedPrice);
    }

    @Override
    public void onViewVideoResult(int nResult) {
        Log.d(TAG, "onViewVideoResult " + nResult);
    }

    @Override
    public void onViewInterstitialsAdsResult(int nResult) {
        Log.d(TAG, "onViewInterstitialsAdsResult " + nResult);
    }
}
