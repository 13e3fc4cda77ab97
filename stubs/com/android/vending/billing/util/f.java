/* Stand-in for Google Play billing, not the app's code: inventory listener. */
package com.android.vending.billing.util;

public interface f {
	void a(java.util.Map<String, Purchase> owned);
}
