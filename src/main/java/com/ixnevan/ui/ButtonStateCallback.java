/*
 * Keeps the registration continue button disabled while any field is reported empty, checking
 * again on every state change.
 */
package com.ixnevan.ui;

final class ButtonStateCallback implements StateCallback {
	final RegisterActivity activity;
	
	ButtonStateCallback(RegisterActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onStateChanged() {
		if (activity.hasEmptyFields()) {
			activity.continueButton.setEnabled(false);
		} else {
			activity.continueButton.setEnabled(true);
		}
	}
}
