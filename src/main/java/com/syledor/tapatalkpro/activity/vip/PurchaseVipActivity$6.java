/*
 * Handles a finished purchase. A successful, payload-verified purchase is consumed at once;
 * anything else is reported as a failed result through PurchaseVipActivity$6$1.
 */
package com.syledor.tapatalkpro.activity.vip;

import com.android.vending.billing.util.*;
import com.android.vending.billing.util.d;

final class PurchaseVipActivity$6 implements d {
	final PurchaseVipActivity activity;

	PurchaseVipActivity$6(PurchaseVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(boolean success, Purchase purchase) {
		if (success && activity.verifyPayload(purchase)) {
			activity.billingHelper.consumeAsync(purchase, activity.consumeListener);
		} else {
			new PurchaseVipActivity$6$1(this).onResult(false);
		}
	}
}
