/*
 * ButtonSpinner callback that makes the chosen item the spinner's selection and asks for a new
 * layout pass.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.ButtonSpinner;
import com.ixnevan.customviews.ButtonSpinnerCallback;
import com.ixnevan.customviews.spinner.ChipOption;
import com.ixnevan.customviews.spinner.SpinnerItem;

final class SpinnerSelectionListener implements ButtonSpinnerCallback {
    final BaseActivity activity;
    final ButtonSpinner spinner;

    SpinnerSelectionListener(final BaseActivity activity, final ButtonSpinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }
    
    @Override
    public final void onValueChanged(final SpinnerItem spinnerItem) {
        // The callback hands over a SpinnerItem, and this spinner expects it to be a ChipOption.
        this.spinner.setSelectedItem((ChipOption)spinnerItem);
        // requestLayout makes the spinner measure and lay out again for the newly selected item.
        this.spinner.requestLayout();
    }
}
