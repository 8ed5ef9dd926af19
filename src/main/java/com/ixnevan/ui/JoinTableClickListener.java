/*
 * Clicking shows the loading dialog and opens the table with id gid for the current game, passing
 * -1, false and 0 as the remaining openGameTable arguments.
 */
package com.ixnevan.ui;

import android.view.View;

final class JoinTableClickListener implements View.OnClickListener {

    final LobbyActivity_v2 activity;
    final String gid;

    JoinTableClickListener(LobbyActivity_v2 activity, String gid) {
        this.activity = activity;
        this.gid = gid;
    }

    @Override
    public final void onClick(View v) {
        activity.showLoadingDialog(true);
        activity.openGameTable(activity.game.getName(), gid, -1, false, 0);
    }
}
