/* Stand-in for Google Play billing, not the app's code: a purchase. */
package com.android.vending.billing.util;

public class Purchase {
	public final String sku;
	private final String payload;

	public Purchase(String sku, String payload) {
		this.sku = sku;
		this.payload = payload;
	}

	public String a() { return payload; }
}
