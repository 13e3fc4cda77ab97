/* Stand-in for Google Play's in-app billing helper, not the app's code: inventory, owned purchases by product. */
package com.android.vending.billing.util;

public interface f {
    void a(java.util.Map<String, Purchase> owned);
}
