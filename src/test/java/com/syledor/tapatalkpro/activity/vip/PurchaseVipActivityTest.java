package com.syledor.tapatalkpro.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.ActionBar;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Purchase;
import com.syledor.tapatalkpro.util.StringCipher;
import com.tapatalk.aspiescentralcom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PurchaseVipActivityTest {
    @After
    public void resetStore() {
        IabHelper.paid = false;
        IabHelper.owned.clear();
    }

    private static PurchaseVipActivity open() {
        return Robolectric.buildActivity(PurchaseVipActivity.class).setup().get();
    }

    private static String signIn(PurchaseVipActivity activity) {
        AccountManager manager = AccountManager.get(activity);
        Account account = new Account("bob", activity.getPackageName());
        shadowOf(manager).addAccount(account);
        manager.setUserData(account, "id", "7");
        StringCipher cipher = new StringCipher();
        cipher.setKey("CIPHER_KEY_PLACEHOLDER");
        return cipher.encrypt("7-bob");
    }

    /** Taps upgrade and answers the store's screen as the user would. */
    private static AlertDialog buy(PurchaseVipActivity activity) {
        activity.upgradeButton.performClick();
        ShadowActivity.IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10001, store.requestCode);
        assertEquals("vip_99cents_per_month", store.intent.getStringExtra("sku"));
        shadowOf(activity).receiveResult(store.intent, Activity.RESULT_OK, null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void opensWithTitleUpArrowAndEnabledButtonOnceBillingIsSetUp() {
        PurchaseVipActivity activity = open();
        ActionBar bar = activity.getSupportActionBar();
        assertEquals("UPGRADE TO VIP", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(activity.upgradeButton.isEnabled());
    }

    @Test
    public void guestIsAskedToSignInAndRegisterOpensTheHostsAddAccountScreen() {
        PurchaseVipActivity activity = open();
        activity.upgradeButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.vip_sign_tip), shadowOf(dialog).getMessage());
        assertEquals(activity.getString(R.string.compose_not_now), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_ADD_ACCOUNT, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void unpaidPurchaseShowsFailureAndPaidOneIsConsumed() {
        PurchaseVipActivity activity = open();
        signIn(activity);
        assertEquals(activity.getString(R.string.vip_purchase_failed), shadowOf(buy(activity)).getMessage());

        ShadowAlertDialog.reset();
        IabHelper.paid = true;
        assertNull(buy(activity));
        assertTrue(IabHelper.owned.isEmpty());
    }

    @Test
    public void purchaseBeforeSetupSetsUpAgainAndGoesOn() {
        PurchaseVipActivity activity = open();
        signIn(activity);
        activity.billingHelper = new IabHelper(activity, "key");
        activity.purchaseVip();
        assertTrue(activity.pendingPurchase);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.pendingPurchase);
        assertEquals(10001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void ownedPurchaseWithGoodPayloadIsConsumedAtStart() {
        PurchaseVipActivity activity = Robolectric.buildActivity(PurchaseVipActivity.class).get();
        IabHelper.owned.put("vip_99cents_per_month", new Purchase("vip_99cents_per_month", signIn(activity)));
        Robolectric.buildActivity(PurchaseVipActivity.class).setup();
        assertTrue(IabHelper.owned.isEmpty());
    }

    @Test
    public void upClosesTheScreen() {
        PurchaseVipActivity activity = open();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cipherRoundTripsAndNeverThrowsOnGarbage() {
        StringCipher cipher = new StringCipher();
        cipher.setKey("k");
        assertEquals("7-bob é", cipher.decrypt(cipher.encrypt("7-bob é")));
        cipher.decrypt("zz-not hex!");
    }
}
