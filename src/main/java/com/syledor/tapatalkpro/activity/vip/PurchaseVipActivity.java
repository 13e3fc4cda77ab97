/*
 * Screen for buying a monthly VIP subscription through in-app billing with IabHelper. onCreate
 * builds the toolbar and an upgrade button that starts disabled, then setupBilling creates the
 * helper and starts its setup. purchaseVip sends guests to a register prompt. For signed-in users
 * it encrypts an "accountId-accountName" payload and attaches it to the purchase flow, and
 * verifyPayload later decrypts a purchase's payload and compares it with the same string. Purchase
 * results come back through onActivityResult, which must first hand them to the helper.
 */
package com.syledor.tapatalkpro.activity.vip;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.c;
import com.android.vending.billing.util.d;
import com.android.vending.billing.util.f;
import com.syledor.tapatalkpro.bean.UserAccount;
import com.syledor.tapatalkpro.util.IconUtils;
import com.syledor.tapatalkpro.util.StringCipher;
import com.syledor.tools.activity.BaseActivity;
import com.tapatalk.aspiescentralcom.R;

public class PurchaseVipActivity extends BaseActivity {
    IabHelper billingHelper;
    RelativeLayout upgradeButton;
    /**
     * Set to true when purchaseVip has to redo billing setup instead of launching the purchase
     * flow.
     */
    boolean pendingPurchase = false;

    /**
     * Resets pendingPurchase on the given activity and returns false.
     */
    static boolean clearPendingPurchase(PurchaseVipActivity activity, boolean value) {
        activity.pendingPurchase = false;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // uses it.
        IconUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_vip_layout);
        setSupportActionBar(this.findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getString(R.string.vip_upgrade_to_vip).toUpperCase());
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        upgradeButton = this.findViewById(R.id.vip_upgrade_button);
        upgradeButton.setEnabled(false);
        upgradeButton.setOnClickListener(new PurchaseVipActivity$1(this));

        setupBilling();
    }

    private void setupBilling() {
        // setupBilling, purchaseVip and verifyPayload each build a new StringCipher with the same
        // key, so a string encrypted in one of them can be decrypted in another.
        StringCipher cipher = new StringCipher();
        cipher.setKey("CIPHER_KEY_PLACEHOLDER");
        // Create the helper, passing it our context and the public key to verify signatures with
        Log.d("InAppBilling", "Creating IAB helper.");
        billingHelper = new IabHelper(this, cipher.decrypt("beaebab5a0bbcc08c50cf5547aaa4a5686dc2fa9cc5d4f8dde158fe9195401a6880c43fb582d64ab5ef020e1a90a6b3474a3dd4c8162e17a765de4d6dcc9bc01c2323d4d4ef9968d62bff7b927c32738979544bb215b21235408f7d79e5f60d87bdddd04f1db9f9ed2ab79d302d7cfb67dbf39ade6c829c143b84d2d1f926f68b4db2e9e0905b75eff8474493a341995a84252365820a0e45e63c1b3a09236f5dfa2feeb0e1ceba2eb7f801484f50172123c453fcc382eadff51c16c3f5a4663dffd66826cf37e3666e9de6072a9c51cf564319af87656ac9e31d7e7c6a923bf43f31735075a684f63dc63b86047931587110da812a46bfc86d01b6ec1797116431dece967b0a534f35621d9ab597d17223e77a1946419ca8ea0940d780c10cb3ce372072c80dc5c3aac27bd699fa92d64a6de223ea396fa55fc3db2a302c3b485a8a613081f155bfaf7eebd1d3d4f068200cb8b29169d607d2200ba7bdd22a5350de59c20efb134c809a34829331599f8c63fce685111dcd54d9ee2a63344c618ecec1b0efd3b8d228e5b5537c4d55f"));
        billingHelper.enableDebugLogging(true);
        Log.d("InAppBilling", "Starting setup.");
        // The setup result goes to PurchaseVipActivity$2, which is created with this activity.
        billingHelper.startSetup(new PurchaseVipActivity$2(this));
    }

    f inventoryListener = new PurchaseVipActivity$3(this);
    c consumeListener = new PurchaseVipActivity$4(this);

    public final void purchaseVip() {
        UserAccount userAccount = UserAccount.getInstance(PurchaseVipActivity.this);
        // A guest gets a dialog instead of the purchase flow. "Not now" has no listener and only
        // closes the dialog; the register button is handled by PurchaseVipActivity$5.
        if (userAccount.isGuest()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseVipActivity.this);
            builder.setMessage(getString(R.string.vip_sign_tip));
            builder.setNegativeButton(getString(R.string.compose_not_now), null);
            builder.setPositiveButton(getString(R.string.sso_status_action_register_for_tapatalk), new PurchaseVipActivity$5(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            UserAccount userAccount1 = UserAccount.getInstance(PurchaseVipActivity.this);
            // For account id 42 named ann the payload is "42-ann", encrypted before sending;
            // verifyPayload rebuilds the same plain string.
            String payLoad = userAccount1.getAccountId() + "-" + userAccount1.getAccountName();
            StringCipher cipher = new StringCipher();
            cipher.setKey("CIPHER_KEY_PLACEHOLDER");
            payLoad = cipher.encrypt(payLoad);
            // When billingHelper.a() returns false, the flow starts with request code 10001;
            // otherwise setup runs again and pendingPurchase records that a purchase was asked
            // for.
            if (!billingHelper.a()) {
                String productID = "vip_99cents_per_month";
                billingHelper.launchPurchaseFlow(PurchaseVipActivity.this, productID, 10001, purchaseListener, payLoad);
            } else {
                setupBilling();
                pendingPurchase = true;
            }
        }
    }

    // Callback for when a purchase is finished
    d purchaseListener = new PurchaseVipActivity$6(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper sees every result first. Only when handleActivityResult returns false does
        // the default handling in super run.
        Log.d("InAppBilling", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d("InAppBilling", "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * Verifies the developer payload of a purchase.
     */
    final boolean verifyPayload(Purchase p) {
        // The string from p.a() is decrypted with the shared key and must equal the current
        // account's "accountId-accountName"; for account 42/ann it must decrypt to "42-ann".
        String payload = p.a();
        StringCipher cipher = new StringCipher();
        cipher.setKey("CIPHER_KEY_PLACEHOLDER");
        String payload1 = cipher.decrypt(payload);
        UserAccount userAccount = UserAccount.getInstance(PurchaseVipActivity.this);
        String payload2 = userAccount.getAccountId() + "-" + userAccount.getAccountName();
        return payload2.equals(payload1);
    }

    /**
     * Used by the purchase callbacks to report outcomes. The OK button has no listener and only
     * closes the dialog.
     */
    final void showAlert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d("InAppBilling", "Showing alert dialog: " + message);
        bld.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow closes this screen.
        if (android.R.id.home == itemId) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
