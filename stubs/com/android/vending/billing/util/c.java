/* Stand-in for Google Play's in-app billing helper, not the app's code: consume finished. */
package com.android.vending.billing.util;

public interface c {
    void a(Purchase purchase, boolean success);
}
