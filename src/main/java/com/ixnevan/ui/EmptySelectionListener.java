/*
 * Spinner callback that ignores every value change, so picking an item has no side effect on the
 * activity.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.ButtonSpinnerCallback;
import com.ixnevan.customviews.spinner.SpinnerItem;

final class EmptySelectionListener implements ButtonSpinnerCallback {
	final BuyChipSelectCardProviderActivity activity;

	EmptySelectionListener(BuyChipSelectCardProviderActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onValueChanged(SpinnerItem item) {
	}
}
