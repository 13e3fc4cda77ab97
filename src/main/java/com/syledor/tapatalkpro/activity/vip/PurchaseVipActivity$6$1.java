/*
 * Handles a purchase result: a failure shows the vip_purchase_failed alert on the enclosing
 * activity, and a success shows nothing.
 */
package com.syledor.tapatalkpro.activity.vip;

import com.syledor.tapatalkpro.action.callback.ResultCallback;
import com.tapatalk.aspiescentralcom.R;

final class PurchaseVipActivity$6$1 implements ResultCallback {
    final PurchaseVipActivity$6 outer;

    PurchaseVipActivity$6$1(PurchaseVipActivity$6 outer) {
        this.outer = outer;
    }

    @Override
    public final void onResult(boolean success) {
        if(!success) {
            this.outer.activity.showAlert(this.outer.activity.getString(R.string.vip_purchase_failed));
        }

    }
}
