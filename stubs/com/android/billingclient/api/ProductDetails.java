// Stand-in for the Google Play Billing Library (billing service), which works only through the Play Store app: only the members this project calls.
package com.android.billingclient.api;

public class ProductDetails {
    private final String mProductId;
    final String productType;
    private final OneTimePurchaseOfferDetails mOfferDetails;

    ProductDetails(String productId, String productType, String formattedPrice) {
        mProductId = productId;
        this.productType = productType;
        mOfferDetails = new OneTimePurchaseOfferDetails(formattedPrice);
    }

    public String getProductId() {
        return mProductId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return mOfferDetails;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String mFormattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            mFormattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return mFormattedPrice;
        }
    }
}
