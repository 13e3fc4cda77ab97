/*
 * Handles the consume result by alerting only on failure; a successful consume needs nothing
 * further here.
 */
package com.syledor.tapatalkpro.activity.vip;

import com.android.vending.billing.util.*;
import com.android.vending.billing.util.c;

final class PurchaseVipActivity$4 implements c {
	final PurchaseVipActivity activity;

	PurchaseVipActivity$4(PurchaseVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(Purchase purchase, boolean success) {
		if (!success) {
			activity.showAlert("Consuming the purchase failed.");
		}
	}
}
