package com.rennonix.sdk.base;

/**
 * Results that the SDK hands back to the game.
 */
public interface IYiUSDKCallback {
	void onPayResult(int nResult, String productId);

	void onGetPermanentItemResult(String productId, int nResult, String purchaseToken);

	void onGetStoreItemResult(String productId, String formattedPrice);

	void onViewVideoResult(int nResult);

	void onViewInterstitialsAdsResult(int nResult);
}
