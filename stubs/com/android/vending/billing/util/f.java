/* Stand-in for Google Play billing, not the app's code: listener, inventory: owned purchases by product. */
package com.android.vending.billing.util;

public interface f {
	void a(java.util.Map<String, Purchase> owned);
}
