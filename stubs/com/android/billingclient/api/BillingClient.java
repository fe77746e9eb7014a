// Stand-in for the Google Play Billing Library (billing service), which works only through the Play Store app: only the members this project calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers from a small in-memory store that only a test's own calls fill. A billing flow is
 * cancelled by the user (unpaid) unless a test's own call has set the next purchase paid.
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private static final List<ProductDetails> sProducts = new ArrayList<>();
    private static final List<Purchase> sPurchases = new ArrayList<>();
    private static boolean sNextPurchasePaid = false;
    private static int sTokenCount = 0;

    /** A test's own call: empties the store and leaves the next purchase unpaid. */
    public static void reset() {
        sProducts.clear();
        sPurchases.clear();
        sNextPurchasePaid = false;
    }

    /** A test's own call: puts a product on sale. */
    public static void addProduct(String productId, String productType, String formattedPrice) {
        sProducts.add(new ProductDetails(productId, productType, formattedPrice));
    }

    /** A test's own call: the user owns this product already. */
    public static Purchase addPurchase(String productId, String productType, boolean acknowledged) {
        Purchase purchase = new Purchase(productId, productType, "token." + (++sTokenCount), acknowledged);
        sPurchases.add(purchase);
        return purchase;
    }

    /** A test's own call: the user pays in the next billing flow. */
    public static void setNextPurchasePaid(boolean paid) {
        sNextPurchasePaid = paid;
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode, "");
    }

    private final PurchasesUpdatedListener mListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    /**
     * The context is ignored here, while the library's builder keeps it to bind to the Play Store
     * billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Does nothing here. The library's build() throws unless pending purchases are enabled,
         * but this build() checks nothing.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    /**
     * Reports OK at once, inside this call; the library connects asynchronously and can report an
     * error or a disconnect.
     */
    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    /**
     * Every feature is reported as supported here, whatever the string names.
     */
    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.OK);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            for (ProductDetails details : sProducts) {
                if (details.getProductId().equals(product.productId) && details.productType.equals(product.productType)) {
                    found.add(details);
                }
            }
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK), found);
    }

    /**
     * No purchase screen is shown. sNextPurchasePaid decides the outcome, only the first product
     * is bought, and OK is returned even when the flow reports a cancel.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!sNextPurchasePaid) {
            mListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        } else {
            sNextPurchasePaid = false;
            ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
            Purchase purchase = addPurchase(details.getProductId(), details.productType, false);
            mListener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase));
        }
        return result(BillingResponseCode.OK);
    }

    private static Purchase owned(String purchaseToken) {
        for (Purchase purchase : sPurchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Purchase purchase = owned(params.purchaseToken);
        if (purchase == null) {
            listener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken);
            return;
        }
        sPurchases.remove(purchase);
        listener.onConsumeResponse(result(BillingResponseCode.OK), params.purchaseToken);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = owned(params.purchaseToken);
        if (purchase == null) {
            listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED));
            return;
        }
        purchase.acknowledged = true;
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : sPurchases) {
            if (purchase.productType.equals(params.productType)) {
                owned.add(purchase);
            }
        }
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned);
    }
}
