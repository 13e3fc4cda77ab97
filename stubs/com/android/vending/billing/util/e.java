/* Stand-in for Google Play's in-app billing helper, not the app's code: setup finished. */
package com.android.vending.billing.util;

public interface e {
    void a(boolean success, String message);
}
