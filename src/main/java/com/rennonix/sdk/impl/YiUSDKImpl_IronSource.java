package com.rennonix.sdk.impl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.zaldetix.game.restaurant.R;
import com.rennonix.sdk.base.YiUSDKBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.AppActivity;

public class YiUSDKImpl_IronSource extends YiUSDKBase {
	private boolean m_bInitOk = false;
    static final int RC_REQUEST = 10001;

	private LinearLayout adView;
	private boolean m_bIsFetchingVideo = false;
	private boolean m_bIsFetchingInterstitialAd = false;
	private boolean m_bBanerLoadedOk = false;

	private IronSourceBannerLayout mIronSourceBannerLayout = null;
	private long mInitSDKTime = 0;
	private boolean mBannerLoaded = false;
	private Timer mVideoCallbackTimer;
	private GameRequestDialog requestDialog = null;
	private String TAG = "YiUSDKImpl_IronSource";
	private YiUAdmobBannerLoader m_admobBannerLoader = null;
	private int mShowBannerTimes = 0;
	private int mShowMediumCount = 0;
	private boolean mVideoFinished = false;
	private boolean mMediumLoaded = false;
	private FirebaseAnalytics mFirebaseAnalytics = null;

	@Override
	public void onInit() {
		IntegrationHelper.validateIntegration(m_Activity);
		// Rewarded video and interstitial are initialised by separate calls, one per ad unit.
		IronSource.init(m_Activity, m_appId, IronSource.AD_UNIT.REWARDED_VIDEO);
		IronSource.init(m_Activity, m_appId, IronSource.AD_UNIT.INTERSTITIAL);
		m_admobBannerLoader = new YiUAdmobBannerLoader(m_Activity);
		doFetchVideoAd();
		doFetchInterstitialAd();

		// m_mediumBannerView must already exist here. The banner loader is handed its native
		// container before anything is shown.
		FrameLayout placeHolder = m_mediumBannerView.findViewById(R.id.native_container);

		m_admobBannerLoader.initBanner(placeHolder);
		doInitIapHelper();
		// Recorded after the SDK inits. doShowMedium reads it to hold back reloads for the first
		// 10 s.
		mInitSDKTime = System.currentTimeMillis();
		doInitFacebook();

		// periodically re-request ads that are not ready yet
		mTimer = new Timer();
		// First run is 5 s after init, then every 10 s. Each tick is posted to the UI thread, so
		// the ad checks and loads below never run on the timer thread.
		mTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				m_Activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!IronSource.isInterstitialReady()) {
							IronSource.loadInterstitial();
						}
						// nRequestMediumCount only changes while the medium ad is not ready. A
						// tick calls loadMedium only when the counter reads 0: every third tick, as
						// the reset to -1 is followed by the increment.
						if (!isMediumLoaded()) {
							if (nRequestMediumCount == 0) {
								loadMedium();
							}
							else if(nRequestMediumCount >=2 ) {
								nRequestMediumCount = -1;
							}
							nRequestMediumCount++;
						}
						// Re-running doFetchVideoAd only installs a new listener, replacing the
						// previous one. It starts no load of its own.
						if (!IronSource.isRewardedVideoAvailable()) {
							doFetchVideoAd();
						}
					}
				});
			}
		}, 5*1000, 10*1000);
	}

	private void destroyBanner() {
	}

	private void initBanner() {
	}

	private void loadBanner() {
		IronSource.loadBanner(mIronSourceBannerLayout);
	}

	private void loadNativeAd() {
	}

	@Override
	public void onDestroy() {
		destroyBanner();
		mTimer.cancel();
	}

	/**
	 * callback when activity onPause
	 */
	@Override
	public void onPause() {
		// Exceptions from the ad SDK are swallowed so the activity's pause still completes.
		try {
			IronSource.onPause(m_Activity);
		} catch (Exception e) {
		}
	}

	/**
	 * callback when activity onResume
	 */
	@Override
	public void onResume() {
		// Same as onPause: a failure here must not break the activity's resume.
		try {
			IronSource.onResume(m_Activity);
		} catch (Exception e) {
		}
	}
	/**
	 * callback when activity onStart
	 */
	@Override
	public void onStart() {
	}

	/**
	 * callback when activity onStop
	 */
	@Override
	public void onStop() {
	}

	/**
	 * callback when activity onRestart
	 */
	@Override
	public void onRestart() {

	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every request code is reported as handled.
		return true;
	}


	/**
	 * 处理是否展示退出游戏对话框
	 *
	 * @return true: 展示，否则不展示
	 */
	@Override
	public boolean onShowExit() {
		return false;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public String getIapSDKName() {
		return null;
	}

	/**
	 * Tracks the billing connection in m_bInitOk: true after an OK setup and false after a
	 * disconnect.
	 */
	BillingClientStateListener mBillingClientStateListener = new BillingClientStateListener() {
		@Override
		public void onBillingSetupFinished(BillingResult billingResult) {
			if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
				Log.d(TAG, "onBillingSetupFinished BillingResponseCode.OK");
				m_bInitOk = true;
			}
		}
		@Override
		public void onBillingServiceDisconnected() {
			Log.d(TAG, "onBillingServiceDisconnected");
			m_bInitOk = false;
		}
	};
	public void doInitIapHelper() {
        BillingClientManager.init(m_Activity, m_callback);
	}

	@Override
	public void onDoInitQuery() {
	    BillingClientManager.QueryAllInappAndSubItems(m_callback);
	    BillingClientManager.DoQueryAndRestore();
	}

	@Override
	public void doPay(String productId, int nType) {
		// This one product id is bought as a subscription and every other id as an in-app item.
		// productId must not be null.
		if (productId.equals("rescue.prod.006")) {
            BillingClientManager.launchPurchaseItem(productId, BillingClient.ProductType.SUBS);
		} else {
            BillingClientManager.launchPurchaseItem(productId, BillingClient.ProductType.INAPP);
		}
	}
	@Override
	public void DoDebugClearAllItems() {
		// Clearing items for debugging just re-runs the item query and restore.
		onDoInitQuery();
	}

	public void  doInitFacebook() {
	}
	@Override
	public boolean isInterAdsReady() {
		if (IronSource.isInterstitialReady()) {
			return true;
		}
		return false;
	}
	@Override
	public boolean isOpenAppAdsReady() {
		if (YiUAdmobSplashLoader.GetInstance().IsReady()) {
			return true;
		}
		return false;
	}
	@Override
	public void doFacebookLogin(boolean isPublish) {
	}

	@Override
	public boolean isFacebookLogin() {
			return false;
	}

	/**
	 * 跳转到原生 browser，打开特定的URL
	 *
	 * @param strURL
	 */
	@Override
	public void jumpToWebPage(String strURL) {
		if (m_Context != null) {
			// strURL must not be null. An empty string opens this app's store page, and
			// "SHOW_REVIEW" starts the in-app review flow.
			if (strURL.equals("")) {
				// open this app's store page, falling back to the web store
				String appPackageName = m_Context.getPackageName();
				try {
					m_Activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
					// Falls back to the web page when no app handles the market scheme. This
					// second start is not guarded.
					m_Activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
				}
			} else if (strURL.equals("SHOW_REVIEW")) {
				ReviewManager manager = ReviewManagerFactory.create(m_Activity);
				Task<ReviewInfo> request = manager.requestReviewFlow();
				request.addOnCompleteListener(task -> {
					// A failed review request is dropped silently, and nothing is reported back.
					if (task.isSuccessful()) {
						// We got the ReviewInfo object
						ReviewInfo reviewInfo = task.getResult();
						Task<Void> flow = manager.launchReviewFlow(m_Activity, reviewInfo);
						flow.addOnCompleteListener(task2 -> {
							// The flow has finished. The API does not indicate whether the user
							// reviewed or not, or even whether the review dialog was shown. Thus, no
							// matter the result, we continue our app flow.
						});
					}
				});
			} else {
				// Any other string is opened as a URI. ActivityNotFoundException is not caught
				// here.
				m_Activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strURL)));
			}
		}
	}

	public void doFetchVideoAd() {
		IronSource.setRewardedVideoListener(new RewardedVideoListener() {
			/**
			 * Invoked when the RewardedVideo ad view is about to be closed.
			 * Your activity will now regain its focus.
			 */
			@Override
			public void onRewardedVideoAdClosed() {
				// The result is delayed 500 ms so that an ended or rewarded callback arriving
				// after the close can still set mVideoFinished. It is reported on the timer's
				// thread, not the UI thread: 1 if finished, otherwise -1.
				if (mVideoCallbackTimer == null) {
					mVideoCallbackTimer = new Timer();
				}
				mVideoCallbackTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						if (m_callback != null) {
							if (mVideoFinished) {
								m_callback.onViewVideoResult(1);

								if (mFirebaseAnalytics != null) {
									Bundle params = new Bundle();
									params.putString("show_type", "video");
									mFirebaseAnalytics.logEvent("ads_showed", params);
								}
							}
							else {
								m_callback.onViewVideoResult(-1);
							}
						}
					}
				}, 500);
			}
			/**
			 * Invoked when the video ad starts playing.
			 * Available for RewardedVideo Ads.
			 */
			// Indicates that the video ad has started playing.
			@Override
			public void onRewardedVideoAdStarted() {
				Log.d("IDLE_RESTAURANT","onRewardedVideoAdStarted");
			}

			/**
			 * Invoked when the video ad finishes playing.
			 * Available for RewardedVideo Ads.
			 */
			// Indicates that the video ad has finished playing.
			@Override
			public void onRewardedVideoAdEnded() {
				Log.d("IDLE_RESTAURANT","onRewardedVideoAdEnded");
				// Either ended or rewarded counts as finished. doShowVideo clears the flag before
				// each show.
				mVideoFinished = true;
			}//onRewardedVideoAdEnded

			/**
			 * Invoked when the user completes the video and should be rewarded.
			 * If using server-to-server callbacks you may ignore this event and wait for
			 * the callback from the ironSource server.
			 *
			 * @param placement - the Placement the user completed a video from.
			 */
			//Invoked when the user completed the video and should be rewarded.
			@Override
			public void onRewardedVideoAdRewarded(Placement placement) {
				Log.d("IDLE_RESTAURANT","onRewardedVideoAdRewarded");
				mVideoFinished = true;
			}//onRewardedVideoAdRewarded

			/**
			 * Invoked when RewardedVideo call to show a rewarded video has failed
			 * IronSourceError contains the reason for the failure.
			 */
			@Override
			public void onRewardedVideoAdShowFailed(IronSourceError err) {
				Log.d("IDLE_RESTAURANT","onRewardedVideoAdShowFailed");
				if (m_callback != null) {
					// A failed show reports -1 at once, without the close delay.
					m_callback.onViewVideoResult(-1);
				}
			}//onRewardedVideoAdShowFailed


			/**
			 * Invoked when the end user clicked on the RewardedVideo ad
			 */
			@Override
			public void onRewardedVideoAdClicked(Placement placement) {
				if (mFirebaseAnalytics != null) {
					Bundle params = new Bundle();
					params.putString("show_type", "video");
					mFirebaseAnalytics.logEvent("ads_clicked",params);
				}
			}

			/**
			 * Invoked when the RewardedVideo ad view has opened.
			 * Your activity will loose focus.
			 */
			@Override
			public void onRewardedVideoAdOpened() {
			}

			/**
			 * Called when the video has changed state
			 */
			@Override
			public void onRewardedVideoAvailabilityChanged(boolean b) {
			}//onRewardedVideoAvailabilityChanged
		});
	}

	public void doFetchInterstitialAd() {
		IronSource.setInterstitialListener(new InterstitialListener() {
			/**
			 * Invoked when Interstitial Ad is ready to be shown after load function was called.
			 */
			//Invoked when Interstitial is Ready to shown after load function was called
			@Override
			public void onInterstitialAdReady() {
				Log.d("IDLE_RESTAURANT","onInterstitialAdReady ");
			}

			//Invoked when Interstitial load fail to shown after load function was called.
			@Override
			public void onInterstitialAdLoadFailed(IronSourceError error) {
				Log.d("IDLE_RESTAURANT","onInterstitialAdLoadFailed " + error);
			}

			//Invoked when the Interstitial Ad Unit opened
			@Override
			public void onInterstitialAdOpened() {
			}

			//Invoked when the interstitial ad closed.
			@Override
			public void onInterstitialAdClosed() {
				// The game gets 0 on every close, and the next interstitial is requested straight
				// away.
				if (m_callback != null) {
					m_callback.onViewInterstitialsAdsResult(0);
				}
				IronSource.loadInterstitial();
			}

			//Invoked when app clicked on Interstitial Ad.
			@Override
			public void onInterstitialAdClicked() {
			}

			//Invoked when call to show Interstitial Ad was fail.
			@Override
			public void onInterstitialAdShowFailed(IronSourceError error) {
			}

			//Invoked when Interstitial Ad was shown successfully
			@Override
			public void onInterstitialAdShowSucceeded() {
			}
		});
		//Load method
		IronSource.loadInterstitial();
	}
	@Override
	public void doShowVideo(int type) {
		// Cleared first so a previous video's completion cannot reward this one. When no video is
		// available, -1 is reported before returning.
		mVideoFinished = false;
		if (IronSource.isRewardedVideoAvailable()) {
			IronSource.showRewardedVideo();
		}
		else {
			if (m_callback != null) {
				m_callback.onViewVideoResult(-1);
			}
		}
	}
	@Override
	public void doShowInterstitialAd(int type) {
		// When not ready, nothing is shown and no result is reported.
		if (IronSource.isInterstitialReady()) {
			IronSource.showInterstitial();
		}
	}

	private void inflateAd(NativeAd nativeAd) {
		// Unregistering first lets the same m_nativeView be bound to a new ad without keeping the
		// old ad's click handling.
		nativeAd.unregisterView();
		View adView = m_nativeView;
		// Add the Ad Choices icon

		ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
		LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
		// Uses the nativeAdLayout field. The options view is placed at index 0 after the container
		// is emptied.
		AdOptionsView adOptionsView = new AdOptionsView(m_Activity, nativeAd, nativeAdLayout);
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);

		// Create native UI using the ad metadata.
		TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
		ImageView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
		final NativeAdBase.Image adIconImg = nativeAd.getAdIcon();
		// Setting the Text
		nativeAdTitle.setText(nativeAd.getAdvertiserName());
		nativeAdBody.setText(nativeAd.getAdBodyText());
		nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

		Log.d(TAG, "Native ad impression logged!  " + nativeAd.getAdvertiserName());
		Log.d(TAG, "Native ad impression logged!  " + nativeAd.getAdCoverImage().toString());
		NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);

		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		nativeAd.registerViewForInteraction(adView, null);
	}

	private void loadMedium() {
		if (m_admobBannerLoader != null) {
			m_admobBannerLoader.LoadedAd();
		}
	}

	private com.facebook.ads.NativeAdLayout nativeAdLayout;
	private com.facebook.ads.AdView nativeAd;
	@Override
	public void doShowMedium(boolean bShow) {
		// When the loader is not ready, the call returns without touching visibility, even for a
		// hide. Example: init at t; a call at t+4 s skips the load, and a call at t+11 s requests
		// one.
		if (!m_admobBannerLoader.IsReady()) {
			// only reload once the SDK has had 10 seconds to initialise
			if (mInitSDKTime + 10 * 1000 < System.currentTimeMillis()) {
				m_admobBannerLoader.LoadedAd();
			}
			return;
		}
		if (bShow) {
			m_mediumBannerView.setVisibility(View.VISIBLE);
			m_mediumBannerView.bringToFront();
			if (m_admobBannerLoader.IsReady()) {
				m_admobBannerLoader.ShowAd(bShow);
				mShowMediumCount +=1;

			}
		}
		else {
			m_mediumBannerView.setVisibility(View.INVISIBLE);
			m_admobBannerLoader.ShowAd(bShow);
			// mShowMediumCount is never reset, so from the tenth counted show on, every hide also
			// requests a fresh load.
			if (mShowMediumCount >= 10) {
				loadMedium();
			}
		}
	}
	@Override
	public void doShowBanner(boolean bShow) {
	}

	@Override
	public boolean isMusicEnabled() {
		return false;
	}

	@Override
	public void doInviteFriends() {
	}
	public static boolean stringCheck(String value) {
		// Both null and "" count as missing.
		if (value == null || TextUtils.isEmpty(value)) {
			return false;
		}
		return true;
	}

	@Override
	public void doShareGameLink(String url, boolean bShare) {
		shareUrl(url, "title","subject");
	}

	@Override
	public void doRegNotify(String ntitle, String nstring) {
		NotificationManager notificationManager = (NotificationManager) m_Activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(m_Activity, AppActivity.class);
		// The notification always uses id 1, so each call replaces the previous notification
		// rather than adding one.
		PendingIntent pendingIntent = PendingIntent.getActivity(m_Activity, 0, intent, 0);
		Notification notification = new Notification.Builder(m_Activity)
				.setContentTitle(ntitle)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContentText(nstring)
				.setWhen(System.currentTimeMillis())
				.setContentIntent(pendingIntent)
				.build();  //需要兼容android 3.0以下版本 则调用getNotification()
		notification.defaults = Notification.DEFAULT_SOUND;  //添加声音提示
		notificationManager.notify(1,notification); // 发起通知
	}

	public void shareUrl(String url, String text1 ,String text2) {

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, url);
		if (stringCheck(text1)) {
			intent.putExtra(Intent.EXTRA_TITLE,text1);
		}
		if (stringCheck(text2)) {
			intent.putExtra(Intent.EXTRA_SUBJECT,text2);
		}
		intent.putExtra(Intent.EXTRA_TITLE,text1);
		Intent chooserIntent = Intent.createChooser(intent,"分享到：");
		// Started from m_Context. doShareGameLink always passes "title" and "subject" as the
		// extras.
		m_Context.startActivity(chooserIntent);
	}

	@Override
	public boolean canShowExit() {
		return false;
	}

	ShareDialog shareDialog;

	@Override
	public boolean isMediumLoaded() {
		// Dereferences m_admobBannerLoader, which is only set in onInit. This and doShowMedium
		// must not run before init.
		return m_admobBannerLoader.IsReady();
	}

	@Override
	public void doShowAppOpenAd(boolean bShow) {
		YiUAdmobSplashLoader.GetInstance().ShowAd();
	}

	private Timer mTimer;
	private int nRequestMediumCount = 0;
	private boolean isInChina = false;
}
