/*
 * Spinner value-change callback. It casts the chosen item to ChipOption, makes it the spinner's
 * selection and requests a new layout, so the button is measured again for the new item.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.ButtonSpinner;
import com.ixnevan.customviews.ButtonSpinnerCallback;
import com.ixnevan.customviews.spinner.ChipOption;
import com.ixnevan.customviews.spinner.SpinnerItem;

final class SpinnerCallback implements ButtonSpinnerCallback {

	final BaseActivity activity;

	final ButtonSpinner spinner;

	SpinnerCallback(BaseActivity activity, ButtonSpinner spinner) {
		this.activity = activity;
		this.spinner = spinner;
	}

	@Override
	public final void onValueChanged(SpinnerItem selectedItem) {
		// Any item that is not a ChipOption makes this cast throw ClassCastException.
		ChipOption option = (ChipOption) selectedItem;
		spinner.setSelectedItem(option);
		spinner.requestLayout();
	}
}
