/* Stand-in for Google Play's in-app billing helper, not the app's code: purchase finished. */
package com.android.vending.billing.util;

public interface d {
    void a(boolean success, Purchase purchase);
}
