/*
 * Click listener that starts the VIP purchase on the owning activity whenever its view is tapped.
 */
package com.syledor.tapatalkpro.activity.vip;

import android.view.*;

final class PurchaseVipActivity$1 implements View.OnClickListener {
	final PurchaseVipActivity activity;

	PurchaseVipActivity$1(PurchaseVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) { activity.purchaseVip(); }
}
