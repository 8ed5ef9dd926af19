/*
 * Shows the registration result dialog on the main thread. Its two texts come from entries 0 and 1
 * of the ok array, each resolved through StringUtils against the application context.
 */
package com.ixnevan.ui;

import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;

import org.json.JSONArray;

final class RegisterSuccessTask implements Runnable {
	final RegisterCallback owner;
	
	final JSONArray tokens;

	RegisterSuccessTask(RegisterCallback callback, JSONArray tokens) {
		this.owner = callback;
		this.tokens = tokens;
	}

	@Override
	public final void run() {
		// If the array is too short or resolving fails, the error is logged and no dialog is
		// shown.
		try {
			owner.activity.showResultDialog(StringUtils.resolveString(owner.activity.getApplicationContext(), tokens.getString(0)),
					StringUtils.resolveString(owner.activity.getApplicationContext(), tokens.getString(1)));
		} catch (Exception e) {
			Logger.error("BaseActivity", "Error@doRegister:" + e.getMessage(), e);
		}
	}
}
