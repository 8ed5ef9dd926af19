package com.ixnevan.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A province chosen in the result header shows its results.
 */
final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final LocationDenyActivity activity;

    ItemSelectedListener(LocationDenyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.loadResultAt(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
