// Stand-in for the Google Play Billing Library (billing service), which works only through the Play Store app: only the members this project calls.
package com.android.billingclient.api;

public class QueryPurchasesParams {
    String productType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final QueryPurchasesParams mParams = new QueryPurchasesParams();

        public Builder setProductType(String productType) {
            mParams.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            return mParams;
        }
    }
}
