/*
 * Broadcast receiver that rebuilds the out-game activity's content with setupContent whenever a
 * broadcast it is registered for arrives; it does not read the intent.
 */
package com.ixnevan.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OutGameReceiver extends BroadcastReceiver {
    final BaseActivityOutGame activity;

    OutGameReceiver(BaseActivityOutGame baseActivityOutGame) {
        this.activity = baseActivityOutGame;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.setupContent();
    }
}
