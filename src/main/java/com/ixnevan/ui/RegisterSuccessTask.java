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
		try {
			RegisterActivity.doRegister(owner.activity, StringUtils.localize(owner.activity.getApplicationContext(), tokens.getString(0)),
					StringUtils.localize(owner.activity.getApplicationContext(), tokens.getString(1)));
		} catch (Exception e) {
			Logger.logError("BaseActivity", "Error@doRegister:" + e.getMessage(), e);
		}
	}
}
