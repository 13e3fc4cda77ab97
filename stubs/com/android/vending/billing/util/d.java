/* Stand-in for Google Play billing, not the app's code: purchase listener. */
package com.android.vending.billing.util;

public interface d {
	void a(boolean success, Purchase purchase);
}
