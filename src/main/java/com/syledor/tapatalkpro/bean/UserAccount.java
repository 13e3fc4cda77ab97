/*
 * Wraps the first system account whose type equals this app's package name. With no such account
 * the user is a guest, and both getters return null. Each getInstance call queries AccountManager
 * again.
 */
package com.syledor.tapatalkpro.bean;

import android.accounts.*;
import android.content.*;

public class UserAccount {
	private final AccountManager manager;
	private final Account account;

	private UserAccount(Context context) {
		manager = AccountManager.get(context);
		Account[] accounts = manager.getAccountsByType(context.getPackageName());
		account = accounts.length > 0 ? accounts[0] : null;
	}

	public static UserAccount getInstance(Context context) { return new UserAccount(context); }
	public boolean isGuest() { return account == null; }
	public String getAccountId() { return isGuest() ? null : manager.getUserData(account, "id"); }
	public String getAccountName() { return isGuest() ? null : account.name; }
}
