/*
 * Reacts to a spinner choice by enabling the given button only for a positive chip value, and
 * stores that value in the activity's cardValue for later requests.
 */
package com.ixnevan.ui;

import android.widget.Button;

import com.ixnevan.customviews.ButtonSpinnerCallback;
import com.ixnevan.customviews.spinner.ChipOption;
import com.ixnevan.customviews.spinner.SpinnerItem;

final class AmountSelectionListener implements ButtonSpinnerCallback {
	final BuyChipSelectCardProviderActivity activity;

	final Button button;

	AmountSelectionListener(BuyChipSelectCardProviderActivity activity, Button button) {
		this.activity=activity;
		this.button=button;
	}

	@Override
	public final void onValueChanged(SpinnerItem item) {
		if (((ChipOption) item).getValue() > 0) {
			this.button.setEnabled(true);
		} else {
			this.button.setEnabled(false);
		}
		// The value is stored even when it is zero or negative; ReloadFormClickListener later
		// checks it with >= 0.
		activity.cardValue = ((ChipOption) item).getValue();
	}
}
