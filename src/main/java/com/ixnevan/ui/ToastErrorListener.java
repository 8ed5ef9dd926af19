/*
 * Spinner value callback for the registration screen that shows a short toast with the chosen
 * item's label. It does this only when the item is a ChipOption and ignores any other item.
 */
package com.ixnevan.ui;

import android.widget.Toast;

import com.ixnevan.customviews.ButtonSpinnerCallback;
import com.ixnevan.customviews.spinner.ChipOption;
import com.ixnevan.customviews.spinner.SpinnerItem;

final class ToastErrorListener implements ButtonSpinnerCallback {
	final RegisterActivity activity;
	
	ToastErrorListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(SpinnerItem item) {
		if (item instanceof ChipOption) {
			ChipOption chip = (ChipOption) item;
			Toast.makeText(activity.getApplicationContext(), chip.getLabel(),
					Toast.LENGTH_SHORT).show();
		}
	}
}
