/*
 * Reports whether an operation succeeded, as one boolean passed to onResult.
 */
package com.syledor.tapatalkpro.action.callback;

public interface ResultCallback {
	void onResult(boolean success);
}
