package com.ixnevan.ui;

import com.ixnevan.customviews.ButtonSpinnerCallback;
import com.ixnevan.customviews.spinner.SpinnerItem;
import com.ixnevan.games.lottery.LotteryAreaInfo;

final class ItemSelectedListener implements ButtonSpinnerCallback {
    final LocationDenyActivity activity;

    ItemSelectedListener(LocationDenyActivity act) {
        this.activity = act;
    }

    @Override
    public final void onValueChanged(SpinnerItem item) {
        // the header's spinner holds the day's provinces; the value is the result's position
        activity.loadResultAt(item.getValue());
    }
}
