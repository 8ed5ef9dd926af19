/*
 * Click listener for the preferences screen whose handler is empty, so a click on its view has no
 * effect.
 */
package com.ixnevan.ui;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final PreferencesActivity activity;
	EmptyClickListener(PreferencesActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {	}
}
