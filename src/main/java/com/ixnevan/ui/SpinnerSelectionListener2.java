/*
 * Spinner callback that writes each value the user picks back into the same ButtonSpinner as its
 * selected item.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.ButtonSpinner;
import com.ixnevan.customviews.ButtonSpinnerCallback;
import com.ixnevan.customviews.spinner.ChipOption;
import com.ixnevan.customviews.spinner.SpinnerItem;

final class SpinnerSelectionListener2 implements ButtonSpinnerCallback {
    final BaseActivityBeforeLogin activity;
    final ButtonSpinner spinner;

    SpinnerSelectionListener2(BaseActivityBeforeLogin baseActivityBeforeLogin, ButtonSpinner spinner) {
        this.activity = baseActivityBeforeLogin;
        this.spinner = spinner;
    }

    @Override
    public final void onValueChanged(SpinnerItem item) {
        // The item is cast to ChipOption, so this spinner must hold only ChipOption items; any
        // other SpinnerItem throws ClassCastException.
        this.spinner.setSelectedItem((ChipOption) item);
    }
}
