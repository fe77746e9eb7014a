/*
 * Drives the SDK's billing paths through BillingClient: purchases, store price queries, the
 * restore run by onDoInitQuery, and the debug clear. Each test puts products or owned purchases
 * into the store, calls the SDK as the game would, and compares the logged results in order. The
 * expected lists show the codes the SDK reports: 1 for a new purchase or a consumed restore, 3 for
 * a kept item found on restore, and -1 for a cancelled flow.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.ProductType;
import com.rennonix.sdk.base.YiUSDKHelper;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class BillingTest extends GameTestBase {
    @Test
    public void paidConsumableIsConsumedAndReported() {
        BillingClient.addProduct("restaurant.prod.001", ProductType.INAPP, "$0.99");
        BillingClient.setNextPurchasePaid(true);
        sdk.doPay("restaurant.prod.001", 0);
        // The consumable is consumed at once, so onPayResult is the only result reported.
        assertEquals(Collections.singletonList("onPayResult 1 restaurant.prod.001"), results());
        // consumed: only its price comes back, nothing is left to restore
        sdk.onDoInitQuery();
        assertEquals(Arrays.asList("onPayResult 1 restaurant.prod.001",
                "onGetStoreItemResult restaurant.prod.001 $0.99"), results());
    }

    @Test
    public void paidKeptItemsAreAcknowledged() {
        BillingClient.addProduct("restaurant.prod.008", ProductType.INAPP, "$1.99");
        BillingClient.addProduct("restaurant.prod.003", ProductType.INAPP, "$2.99");
        BillingClient.setNextPurchasePaid(true);
        sdk.doPay("restaurant.prod.008", 0);
        BillingClient.setNextPurchasePaid(true);
        sdk.doPay("restaurant.prod.003", 0);
        // prod.008 is not in PERMANENT_ITEMS, yet it is reported as onGetPermanentItemResult with
        // code 1 and its token. prod.003, which is listed, gets onPayResult.
        assertTrue(results().get(0).matches("onGetPermanentItemResult restaurant.prod.008 1 token\\.\\d+"));
        assertEquals("onPayResult 1 restaurant.prod.003", results().get(1));
    }

    @Test
    public void cancelledFlowReportsMinusOneAndUnknownItemNothing() {
        BillingClient.addProduct("restaurant.prod.001", ProductType.INAPP, "$0.99");
        // No setNextPurchasePaid call, so the flow is cancelled and reports -1 with an empty
        // product id. The unknown id has no product details and reports nothing.
        sdk.doPay("restaurant.prod.001", 0);
        sdk.doPay("restaurant.prod.999", 0);
        assertEquals(Collections.singletonList("onPayResult -1 "), results());
    }

    @Test
    public void storePricesOfInappItemsAndSubscriptions() {
        BillingClient.addProduct("restaurant.prod.001", ProductType.INAPP, "$0.99");
        BillingClient.addProduct("rescue.prod.006", ProductType.SUBS, "$4.99");
        sdk.onDoInitQuery();
        // Prices come back in query order, in-app items before subscriptions.
        assertEquals(Arrays.asList("onGetStoreItemResult restaurant.prod.001 $0.99",
                "onGetStoreItemResult rescue.prod.006 $4.99"), results());
    }

    @Test
    public void restoreReportsKeptItemsAndConsumesTheRest() {
        String token = BillingClient.addPurchase("restaurant.prod.008", ProductType.INAPP, true).getPurchaseToken();
        BillingClient.addPurchase("restaurant.prod.003", ProductType.INAPP, true);
        BillingClient.addPurchase("restaurant.prod.001", ProductType.INAPP, false);
        // The acknowledged prod.008 and prod.003 are reported as kept with code 3, prod.003 with
        // an empty token. The unacknowledged prod.001 is consumed and reported as a purchase.
        sdk.onDoInitQuery();
        assertEquals(Arrays.asList("onGetPermanentItemResult restaurant.prod.008 3 " + token,
                "onGetPermanentItemResult restaurant.prod.003 3 ",
                "onPayResult 1 restaurant.prod.001"), results());
        // Clearing the log lets the second restore be checked on its own: prod.001 is gone, and
        // the kept items are reported again.
        ShadowLog.clear();
        sdk.onDoInitQuery();
        assertEquals(Arrays.asList("onGetPermanentItemResult restaurant.prod.008 3 " + token,
                "onGetPermanentItemResult restaurant.prod.003 3 "), results());
    }

    @Test
    public void debugClearConsumesAllButProd008() {
        String token = BillingClient.addPurchase("restaurant.prod.008", ProductType.INAPP, true).getPurchaseToken();
        BillingClient.addPurchase("restaurant.prod.003", ProductType.INAPP, true);
        BillingClient.addPurchase("restaurant.prod.001", ProductType.INAPP, true);
        YiUSDKHelper.setDebugClearAllItems(true);
        // With the flag on, prod.003 and prod.001 are consumed and reported as purchases; only
        // prod.008 is kept.
        sdk.DoDebugClearAllItems();
        assertEquals(Arrays.asList("onGetPermanentItemResult restaurant.prod.008 3 " + token,
                "onPayResult 1 restaurant.prod.003", "onPayResult 1 restaurant.prod.001"), results());
        // With the flag back off, the next restore is a normal one.
        YiUSDKHelper.setDebugClearAllItems(false);
        ShadowLog.clear();
        sdk.onDoInitQuery();
        assertEquals(Collections.singletonList("onGetPermanentItemResult restaurant.prod.008 3 " + token), results());
    }
}
