/*
 * Sets the contract that every ad and billing back end fills in. init stores the activity, app id,
 * callback and medium-ad view in protected fields and then calls onInit, so a subclass can use
 * those fields from onInit on. The activity passes its lifecycle and back-press events to the
 * matching abstract methods, the game's script calls the rest, and results go out through
 * m_callback.
 */
package com.rennonix.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Base of every SDK variant. The game's activity calls init once; the game's script then calls the
 * public methods and gets each result back through m_callback.
 */
public abstract class YiUSDKBase {
	protected Activity m_Activity;
	protected Context m_Context;
	protected String m_appId;
	protected IYiUSDKCallback m_callback;
	protected View m_mediumBannerView;
	/**
	 * init does not assign this field, so it stays null unless a subclass sets it.
	 */
	protected View m_nativeView;

	public void init(Activity activity, String appId, IYiUSDKCallback callback, View mediumBannerView) {
		m_Activity = activity;
		// The same activity also serves as the Context.
		m_Context = activity;
		m_appId = appId;
		m_callback = callback;
		m_mediumBannerView = mediumBannerView;
		// Called last, after every field is set, so onInit can read all of them.
		onInit();
	}

	public abstract void onInit();

	public abstract void onDestroy();

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onStart();

	public abstract void onStop();

	public abstract void onRestart();

	public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract boolean onShowExit();

	/**
	 * AppActivity runs the default back handling only when this returns false.
	 */
	public abstract boolean onBackPressed();

	public abstract String getIapSDKName();

	public abstract void onDoInitQuery();

	public abstract void doPay(String productId, int nType);

	public abstract void DoDebugClearAllItems();

	public abstract boolean isInterAdsReady();

	public abstract boolean isOpenAppAdsReady();

	public abstract void doFacebookLogin(boolean isPublish);

	public abstract boolean isFacebookLogin();

	public abstract void jumpToWebPage(String strURL);

	public abstract void doShowVideo(int type);

	public abstract void doShowInterstitialAd(int type);

	public abstract void doShowMedium(boolean bShow);

	public abstract void doShowBanner(boolean bShow);

	public abstract boolean isMusicEnabled();

	public abstract void doInviteFriends();

	public abstract void doShareGameLink(String url, boolean bShare);

	public abstract void doRegNotify(String ntitle, String nstring);

	public abstract boolean canShowExit();

	public abstract boolean isMediumLoaded();

	public abstract void doShowAppOpenAd(boolean bShow);
}
