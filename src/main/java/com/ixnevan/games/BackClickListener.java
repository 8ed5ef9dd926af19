package com.ixnevan.games;

import android.view.View;

/**
 * The table's back button opens the back menu (stand up, leave, home).
 */
final class BackClickListener implements View.OnClickListener {
    final GameActivity activity;

    BackClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showBackMenu();
    }
}
