/* Stand-in for Google Play billing, not the app's code: the store answers unpaid unless a test sets paid. */
package com.android.vending.billing.util;

import android.app.*;
import android.content.*;
import android.os.*;
import java.util.*;

public class IabHelper {
	public static boolean paid;
	public static final Map<String, Purchase> owned = new HashMap<>();
	private boolean setupDone;
	private int request = -1;
	private d listener;
	private Purchase purchase;

	/**
	 * Ignores the context and key; the real billing helper keeps them to bind the store service
	 * and verify purchase signatures.
	 */
	public IabHelper(Context context, String key) {}

	public void enableDebugLogging(boolean enable) {}

	public void startSetup(e listener) {
		// Always reports success, while real setup can fail.
		new Handler(Looper.getMainLooper()).post(() -> listener.a(setupDone = true, ""));
	}

	public boolean a() { return !setupDone; }

	public void launchPurchaseFlow(Activity activity, String sku, int request, d listener, String payload) {
		this.request = request;
		this.listener = listener;
		purchase = new Purchase(sku, payload);
		activity.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE"), request);
	}

	public boolean handleActivityResult(int request, int result, Intent data) {
		if (request != this.request) {
			return false;
		}
		this.request = -1;
		boolean bought = paid && result == Activity.RESULT_OK;
		if (bought) {
			owned.put(purchase.sku, purchase);
		}
		listener.a(bought, purchase);
		return true;
	}

	public void queryInventoryAsync(f listener) { listener.a(new HashMap<>(owned)); }

	public void consumeAsync(Purchase purchase, c listener) { listener.a(purchase, owned.remove(purchase.sku) != null); }
}
