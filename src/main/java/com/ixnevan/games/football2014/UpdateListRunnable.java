package com.ixnevan.games.football2014;

import android.widget.TextView;

import java.util.ArrayList;

/**
 * The history arrived: the player's own bets are shown first. Also shows one of the lists (the
 * Mine / Others / Top buttons) with its button selected.
 */
final class UpdateListRunnable implements Runnable {
    final StatisticActivity activity;

    UpdateListRunnable(StatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.showLoadingDialog(false);
        show(this.activity, this.activity.mineButton, this.activity.mineList);
    }

    static void show(StatisticActivity activity, TextView button, ArrayList<StatisticItem> list) {
        TextView[] buttons = { activity.mineButton, activity.othersButton, activity.topButton };
        for (TextView b : buttons) {
            b.setSelected(b == button);
            b.setTextColor(b == button ? 0xFFFFFFFF : 0x80FFFFFF);
        }
        ((StatisticAdapter) activity.statisticList.getAdapter()).setItems(list);
    }
}
