/* Stand-in for Google Play billing, not the app's code: setup listener. */
package com.android.vending.billing.util;

public interface e {
	void a(boolean success, String message);
}
