package com.ixnevan.games;

import android.view.View;

/**
 * A tap on the profile panel's backdrop (outside its content) closes the panel.
 */
final class ProfilePanelClickListener implements View.OnClickListener {
    final GameActivity activity;

    ProfilePanelClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.profilePanel != null) {
            this.activity.profilePanel.dismiss();
        }
    }
}
