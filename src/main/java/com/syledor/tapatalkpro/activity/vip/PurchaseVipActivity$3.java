/*
 * Handles the inventory query: if the monthly VIP product is owned and its payload verifies, the
 * purchase is consumed and the result goes to consumeListener.
 */
package com.syledor.tapatalkpro.activity.vip;

import com.android.vending.billing.util.*;
import com.android.vending.billing.util.f;
import java.util.*;

final class PurchaseVipActivity$3 implements f {
	final PurchaseVipActivity activity;

	PurchaseVipActivity$3(PurchaseVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(Map<String, Purchase> owned) {
		Purchase vip = owned.get("vip_99cents_per_month");
		if (vip != null && activity.verifyPayload(vip)) {
			activity.billingHelper.consumeAsync(vip, activity.consumeListener);
		}
	}
}
