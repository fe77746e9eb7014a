/*
 * Wraps one static Play Billing client for the SDK: init builds it with a single purchase-update
 * listener and starts the connection, and product lookups, purchase flows, consuming,
 * acknowledging and restoring owned purchases all go through it afterwards. The client, the
 * connected flag, the activity for purchase flows and the result callback are kept in static
 * fields shared by every method. init must run first; connectionService and the query, consume and
 * acknowledge helpers throw IllegalArgumentException while the client is null. Consumable items
 * are consumed, while mSubProductId and items YiUSDKHelper marks permanent are acknowledged, and
 * outcomes are reported to IYiUSDKCallback as numeric codes.
 */
package com.rennonix.sdk.impl;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.rennonix.sdk.base.IYiUSDKCallback;
import com.rennonix.sdk.base.YiUSDKHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BillingClientManager {
    private static final String TAG = "com.rennonix.sdk.impl.BillingClientManager";
    /**
     * Set true only when a setup callback reports OK and set false on disconnect; each entry point
     * reads it to decide whether to start a new connection.
     */
    private static boolean mIsServiceConnected = false;
    /**
     * Built in init; while it is null, the helpers below throw instead of querying.
     */
    private static BillingClient billingClient = null;
    /**
     * Activity passed to launchBillingFlow; assigned at the end of init.
     */
    private static Activity mActivity;

    /**
     * Receives results from purchase restoration in doProcessQueryResults; the purchase listener
     * built in init uses the callback parameter it captured instead, which is the same object.
     */
    private static IYiUSDKCallback m_callback;

    /**
     * Must run before any other method here. Calling it again replaces the client, the callback
     * and the activity, and starts a new connection.
     */
    public static void init(Activity activity, IYiUSDKCallback callback) {
        m_callback = callback;
        billingClient = BillingClient.newBuilder(activity)
                .setListener(new PurchasesUpdatedListener() {

                    @Override
                    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable final List<Purchase> purchases) {
                        Log.d(TAG, "onPurchasesUpdated: ");
                        // Only the first purchase in the list and the first product of that
                        // purchase are handled. Response codes other than OK and USER_CANCELED
                        // produce no callback.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
                            final Purchase purchase = purchases.get(0);
                            if (purchase != null) {
                                List<String> listSkuName = purchase.getProducts();
                                if (listSkuName != null && listSkuName.size() > 0) {
                                    final String productId = listSkuName.get(0);
                                    if (productId != null) {

                                        // Anything that is neither mSubProductId nor a permanent
                                        // item is consumed, so it can be bought again, and success
                                        // is reported as onPayResult(1, productId). The else
                                        // branch acknowledges the purchase instead, so the user
                                        // keeps the item.
                                        if (!productId.equals(mSubProductId) && !YiUSDKHelper.isPermanentItem(productId)) {
                                            consumeAsync(purchase, new ConsumeResponseListener() {
                                                @Override
                                                public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                        callback.onPayResult(1, productId);
                                                    }
                                                }
                                            });
                                        } else {
                                            acknowledgePurchase(purchase, new AcknowledgePurchaseResponseListener() {
                                                @Override
                                                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                        // mSubProductId is reported through
                                                        // onGetPermanentItemResult with code 1 and its
                                                        // purchase token, while other permanent items are
                                                        // reported as onPayResult(1, productId).
                                                        if (productId.equals(mSubProductId)) {
                                                            callback.onGetPermanentItemResult(productId, 1, purchase.getPurchaseToken());
                                                        } else {
                                                            callback.onPayResult(1, productId);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                            // Handle an error caused by a user cancelling the purchase flow
                            callback.onPayResult(-1, "");
                        }
                    }
                })
                .enablePendingPurchases()
                .build();

        mActivity = activity;
        // The connection is set up asynchronously, so the connected flag becomes true only after
        // onBillingSetupFinished reports OK.
        connectionService();
    }

    /**
     * Sends one product-details query per id in _skuList, all of type _skuType. Each response
     * leads to at most one onGetStoreItemResult(productId, formatted price), and null or empty
     * responses are dropped without a callback.
     */
    public static void DoQueryItemsData(Vector<String> _skuList, String _skuType, IYiUSDKCallback callback) {
        if (!mIsServiceConnected) {
            BillingClientManager.connectionService();
        }

        List<ProductDetails> list = new ArrayList<>();

        for (int i = 0; i < _skuList.size(); i++) {
            querySkuDetailsAsync(_skuList.elementAt(i), _skuType,
                    new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(BillingResult billingResult,
                                                                                     List<ProductDetails> list) {
                            if (list == null || list.isEmpty()) {
                                return;
                            }
                            ProductDetails skuDetails = list.get(0);

                            if (skuDetails != null) {
                                if (skuDetails != null && skuDetails.toString() != null && callback != null) {
                                    // The price is read from the one-time purchase offer details
                                    // of the first returned product.
                                    callback.onGetStoreItemResult(skuDetails.getProductId(), skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
                                }
                            }

                        }
                    }
            );
        }
    }

    /**
     * Returns at once; the connected flag is updated later from the listener below. Throws if init
     * has not built the client.
     */
    public static void connectionService() {
        if (null == billingClient) {
            throw new java.lang.IllegalArgumentException("Please call init(); first!");
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    mIsServiceConnected = true;
                }

            }

            @Override
            public void onBillingServiceDisconnected() {
                // Try to restart the connection on the next request to
                // Google Play by calling the startConnection() method.
                mIsServiceConnected = false;
            }
        });
    }

    /**
     * Looks up the details of one product, then opens the purchase screen on mActivity with the
     * first result. The purchase outcome arrives through the PurchasesUpdatedListener set in init,
     * not here, and a null or empty details list ends the flow without any callback.
     */
    public static void launchPurchaseItem(String _skuId, String _skuType) {
        if (!mIsServiceConnected) {
            BillingClientManager.connectionService();
        }

        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(_skuId)
                        .setProductType(_skuType)
                        .build());

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> productDetailsList) {
                        // process returned productDetailsList
                        if (productDetailsList == null || productDetailsList.isEmpty()) {
                            return;
                        }

                        ProductDetails productDetails = productDetailsList.get(0);
                        if (productDetails != null) {
                            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                                    ImmutableList.of(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                                    .setProductDetails(productDetails)

                                                    // For One-time products, "setOfferToken" method shouldn't be called.
                                                    .build()
                                    );

                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .build();

                            // Uses the activity stored by init, so init must have run with an
                            // activity that is still able to show the billing screen.
                            billingClient.launchBillingFlow(mActivity, billingFlowParams);
                        }
                    }
                }
        );
    }

    /**
     * Queries store details for both product lists kept in YiUSDKHelper, in-app items and then
     * subscriptions; both sets of results go to the same callback.
     */
    public static void QueryAllInappAndSubItems(IYiUSDKCallback callback) {
        DoQueryItemsData(YiUSDKHelper.INAPP_ITEMS, BillingClient.ProductType.INAPP, callback);
        DoQueryItemsData(YiUSDKHelper.SUBS_ITEMS, BillingClient.ProductType.SUBS, callback);
    }

    /**
     * Restores purchases the user already owns. The two queries run independently and each result
     * list goes to doProcessQueryResults, which reports through m_callback from init.
     */
    public static void DoQueryAndRestore() {
        queryPurchases(BillingClient.ProductType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                doProcessQueryResults(billingResult, list);
            }
        });
        queryPurchases(BillingClient.ProductType.SUBS, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                doProcessQueryResults(billingResult, list);
            }
        });
    }

    //查看对应产品id的详细信息，返回结果监听
    public static void querySkuDetailsAsync(String productId, String productType, ProductDetailsResponseListener listener) {
        // Queries one product id of the given type and passes the raw BillingResult and list to
        // the listener, so handling of empty or failed responses is left to the caller.
        if (null == billingClient) {
            throw new java.lang.IllegalArgumentException("querySkuDetailsAsync(); error . Please call init(); first!");
        }

        if (!mIsServiceConnected) {
            BillingClientManager.connectionService();
        }

        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(productType)
                        .build());

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams, listener
        );
    }

    //服务是否支持能力
    public static boolean isFeatureSupported(String featureType) {
        if (null == billingClient) {
            throw new java.lang.IllegalArgumentException("isFeatureSupported(); error . Please call init(); first!");
        }
        if (!mIsServiceConnected) {
            BillingClientManager.connectionService();
        }

        // The check runs synchronously on the client; a non-OK code is logged with its debug
        // message and returned as false.
        BillingResult isFeatureSupported = billingClient.isFeatureSupported(featureType);
        if (isFeatureSupported.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            return true;
        } else {
            Log.e(TAG, "isFeatureSupported: isFeatureSupported = false , errorMsg : " + isFeatureSupported.getDebugMessage());
        }
        return false;
    }

    /**
     * Product id that is acknowledged rather than consumed, and that is reported together with its
     * purchase token through onGetPermanentItemResult.
     */
    private static String mSubProductId = "restaurant.prod.008";

    /**
     * Consumes only purchases in state PURCHASED. For any other state the request is skipped and
     * the listener is never called.
     */
    public static void consumeAsync(Purchase purchase, ConsumeResponseListener listener) {
        // 客户端消耗
        if (null == billingClient) {
            throw new java.lang.IllegalArgumentException("consumeAsync(); error . Please call init(); first!");
        }
        if (!mIsServiceConnected) {
            BillingClientManager.connectionService();
        }
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // An already acknowledged purchase is consumed only while
            // YiUSDKHelper.isDebugClearAllItems() is true, which lets the debug clear path remove
            // acknowledged items too.
            if (!purchase.isAcknowledged() || YiUSDKHelper.isDebugClearAllItems()) {
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.consumeAsync(consumeParams, listener);
            }
        }
    }

    /**
     * Acknowledges only purchases that are PURCHASED and not yet acknowledged. In every other case
     * the listener is not called, so callers such as the init listener report nothing for that
     * purchase.
     */
    public static void acknowledgePurchase(Purchase purchase, AcknowledgePurchaseResponseListener listener) {
        if (null == billingClient) {
            throw new java.lang.IllegalArgumentException("acknowledgePurchase(); error . Please call init(); first!");
        }

        if (!mIsServiceConnected) {
            BillingClientManager.connectionService();
        }

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
            }
        }
    }


    //查询历史购买订单
    public static List<Purchase> queryPurchases(String skuType, PurchasesResponseListener listener) {
        if (null == billingClient) {
            throw new java.lang.IllegalArgumentException("acknowledgePurchase(); error . Please call init(); first!");
        }

        // Builds a query for skuType; the owned purchases reach the listener once the client
        // answers.
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(skuType)
                .build();

        // results are delivered asynchronously through the listener
        billingClient.queryPurchasesAsync(
                queryPurchasesParams,
                listener);
        return null;
    }

    /**
     * 处理漏单的回调
     */
    public static void doProcessQueryResults(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
        // The first product id of each owned purchase decides the path. mSubProductId reports code
        // 3 with its token, and permanent items report code 3 with an empty token while debug
        // clearing is off. Everything else is consumed and reported as onPayResult(1, productId)
        // on success; with debug clearing on, permanent items also take this consume branch.
        for (int i = 0; i < purchases.size(); i++) {
            Purchase p = purchases.get(i);
            if (p != null) {
                List<String> listSkuName = purchases.get(i).getProducts();
                if (listSkuName != null && listSkuName.size() > 0) {
                    String productId = listSkuName.get(0);
                    if (productId != null) {
                        if (productId.equals(mSubProductId)) {
                            m_callback.onGetPermanentItemResult(productId, 3, p.getPurchaseToken());
                        } else if (YiUSDKHelper.isPermanentItem(productId) && !YiUSDKHelper.isDebugClearAllItems()) {
                            m_callback.onGetPermanentItemResult(productId, 3, "");
                        } else {
                            // consumeAsync skips purchases that are not PURCHASED, and
                            // acknowledged ones unless debug clearing is on, so those produce no
                            // callback.
                            consumeAsync(p, new ConsumeResponseListener() {
                                @Override
                                public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        m_callback.onPayResult(1, productId);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }
}
