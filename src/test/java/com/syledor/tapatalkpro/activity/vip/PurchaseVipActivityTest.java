package com.syledor.tapatalkpro.activity.vip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.*;
import android.app.*;
import android.os.Looper;
import android.provider.Settings;

import com.android.vending.billing.util.*;
import com.syledor.tapatalkpro.util.StringCipher;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PurchaseVipActivityTest {
    PurchaseVipActivity activity = Robolectric.buildActivity(PurchaseVipActivity.class).setup().get();

    @After
    public void reset() {
        IabHelper.paid = false;
        IabHelper.owned.clear();
    }

    String signIn() {
        Account bob = new Account("bob", activity.getPackageName());
        shadowOf(AccountManager.get(activity)).addAccount(bob);
        AccountManager.get(activity).setUserData(bob, "id", "7");
        StringCipher cipher = new StringCipher();
        cipher.setKey("CIPHER_KEY_PLACEHOLDER");
        return cipher.encrypt("7-bob");
    }

    /** Taps upgrade and answers the store's screen. */
    AlertDialog buy() {
        activity.upgradeButton.performClick();
        ShadowActivity.IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10001, store.requestCode);
        shadowOf(activity).receiveResult(store.intent, Activity.RESULT_OK, null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void opensWithTitleUpAndEnabledButton() {
        assertEquals("UPGRADE TO VIP", activity.getSupportActionBar().getTitle());
        assertNotEquals(0, activity.getSupportActionBar().getDisplayOptions() & 4);
        assertTrue(activity.upgradeButton.isEnabled());
    }

    @Test
    public void guestIsAskedToSignInAndRegisterOpensAddAccount() {
        activity.upgradeButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sign in to your account to upgrade to VIP.", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_ADD_ACCOUNT, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void unpaidPurchaseFailsAndPaidOneIsConsumed() {
        signIn();
        assertEquals("The purchase did not go through.", shadowOf(buy()).getMessage());
        ShadowAlertDialog.reset();
        IabHelper.paid = true;
        assertNull(buy());
        assertTrue(IabHelper.owned.isEmpty());
    }

    @Test
    public void purchaseBeforeSetupSetsUpAgainAndGoesOn() {
        signIn();
        activity.billingHelper = new IabHelper(activity, "");
        activity.purchaseVip();
        assertTrue(activity.pendingPurchase);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.pendingPurchase);
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void ownedPurchaseIsConsumedAtStartOnlyWithGoodPayload() {
        IabHelper.owned.put("vip_99cents_per_month", new Purchase("vip_99cents_per_month", "00"));
        Robolectric.buildActivity(PurchaseVipActivity.class).setup();
        assertFalse(IabHelper.owned.isEmpty());
        IabHelper.owned.put("vip_99cents_per_month", new Purchase("vip_99cents_per_month", signIn()));
        Robolectric.buildActivity(PurchaseVipActivity.class).setup();
        assertTrue(IabHelper.owned.isEmpty());
    }

    @Test
    public void upClosesScreen() {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cipherRoundTripsAndTakesGarbage() {
        StringCipher cipher = new StringCipher();
        cipher.setKey("k");
        assertEquals("7-bob é", cipher.decrypt(cipher.encrypt("7-bob é")));
        cipher.decrypt("zz!");
    }
}
