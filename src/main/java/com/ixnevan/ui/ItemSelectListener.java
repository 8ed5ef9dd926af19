/*
 * Reacts to a spinner value change by showing a short toast with the selected option's label,
 * using the activity's application context.
 */
package com.ixnevan.ui;

import android.widget.Toast;

import com.ixnevan.customviews.ButtonSpinnerCallback;
import com.ixnevan.customviews.spinner.ChipOption;
import com.ixnevan.customviews.spinner.SpinnerItem;

/**
 * Spinner item select listener.
 */
final class ItemSelectListener implements ButtonSpinnerCallback {

    /**
     * Activity.
     */
    final AccountInfoActivity activity;

    /**
     * Create with activity.
     *
     * @param ga activity
     */
    ItemSelectListener(AccountInfoActivity ga) {
        super();
        this.activity = ga;
    }

    @Override
    public final void onValueChanged(SpinnerItem item) {
        // Items that are not a ChipOption, including null, fail the instanceof check and are
        // ignored without a toast.
        if ((item instanceof ChipOption)) {
            ChipOption selected = (ChipOption) item;
            Toast.makeText(this.activity.getApplicationContext(), selected.getLabel(), Toast.LENGTH_SHORT).show();
        }
    }
}
