/*
 * Flips the selected state of LoginHomeActivity's language button when the option toggles, without
 * showing or dismissing anything.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.v2.OptionAction;

final class CheckToggleListener
implements OptionAction {
	final LoginHomeActivity	activity;

	CheckToggleListener(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onToggle() {
		this.activity.languageButton.setSelected(!this.activity.languageButton.isSelected());
	}
}
