/*
 * On click, flips the selected state of LoginHomeActivity's language button. Only when that leaves
 * the button selected does it show layoutHelper anchored at the clicked view.
 */
package com.ixnevan.ui;

import android.view.View;

final class CheckToggleClickListener
implements View.OnClickListener {
	final LoginHomeActivity activity;

	CheckToggleClickListener(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.activity.languageButton.setSelected(!this.activity.languageButton.isSelected());
		if(this.activity.languageButton.isSelected()) {
			this.activity.layoutHelper.showAt(v);
		}
	}
}
