/* Stand-in for Google Play billing, not the app's code: consume listener. */
package com.android.vending.billing.util;

public interface c {
	void a(Purchase purchase, boolean success);
}
