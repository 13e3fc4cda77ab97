/*
 * Handles the billing setup result. A failure shows the message and stops. Success enables the
 * upgrade button, queries the inventory, and resumes a purchase that was left pending.
 */
package com.syledor.tapatalkpro.activity.vip;

import com.android.vending.billing.util.e;

final class PurchaseVipActivity$2 implements e {
	final PurchaseVipActivity activity;

	PurchaseVipActivity$2(PurchaseVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(boolean success, String message) {
		if (!success) {
			activity.showAlert("Billing setup failed: " + message);
			return;
		}
		activity.upgradeButton.setEnabled(true);
		activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
		if (activity.pendingPurchase) {
			PurchaseVipActivity.clearPendingPurchase(activity, false);
			activity.purchaseVip();
		}
	}
}
