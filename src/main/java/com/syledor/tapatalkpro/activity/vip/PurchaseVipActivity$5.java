/*
 * Dialog button handler that opens the system add-account screen. It is limited to the account
 * type named after this app's package, which is the same type UserAccount looks up.
 */
package com.syledor.tapatalkpro.activity.vip;

import android.content.*;
import android.provider.*;

final class PurchaseVipActivity$5 implements DialogInterface.OnClickListener {
	final PurchaseVipActivity activity;

	PurchaseVipActivity$5(PurchaseVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Settings.ACTION_ADD_ACCOUNT).putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[]{activity.getPackageName()}));
	}
}
