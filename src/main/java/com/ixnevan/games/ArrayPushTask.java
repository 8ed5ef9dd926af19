package com.ixnevan.games;

import org.json.JSONArray;

/**
 * Table status push (TABLE_COMMAND): the empty-seat placeholders can be used only while the
 * table is open (flag at index 0 nonzero); a locked table disables them.
 */
final class ArrayPushTask implements Runnable {
    final GameActivity activity;
    final boolean enable;
    final JSONArray data;

    ArrayPushTask(GameActivity activity, boolean enable, JSONArray data) {
        this.activity = activity;
        this.enable = enable;
        this.data = data;
    }

    @Override
    public final void run() {
        if (this.activity.seatHolderView != null) {
            this.activity.seatHolderView.setSeatsEnabled(this.enable);
        }
    }
}
