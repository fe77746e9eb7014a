package com.rennonix.sdk.base;

import java.util.Arrays;
import java.util.Vector;

/**
 * The game's store items.
 */
public class YiUSDKHelper {
	// every in-app item of the game
	public static final Vector<String> INAPP_ITEMS = new Vector<>(Arrays.asList(
			"restaurant.prod.001", "restaurant.prod.003", "restaurant.prod.008"));
	// every subscription of the game
	public static final Vector<String> SUBS_ITEMS = new Vector<>(Arrays.asList("rescue.prod.006"));
	// the in-app items that are bought once and kept: they are acknowledged, never consumed
	public static final Vector<String> PERMANENT_ITEMS = new Vector<>(Arrays.asList("restaurant.prod.003"));

	// off by default; only the game turns it on, to consume every owned item on the next restore
	private static boolean m_bDebugClearAllItems = false;

	public static boolean isPermanentItem(String productId) {
		return PERMANENT_ITEMS.contains(productId);
	}

	public static boolean isDebugClearAllItems() {
		return m_bDebugClearAllItems;
	}

	public static void setDebugClearAllItems(boolean bClear) {
		m_bDebugClearAllItems = bClear;
	}
}
