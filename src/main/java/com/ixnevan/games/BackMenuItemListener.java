package com.ixnevan.games;

import com.ixnevan.customviews.spinner.SpinnerItem;
import com.ixnevan.customviews.spinner.SpinnerListener;

/**
 * Back menu choice: 0 stand up, 1 leave the table (back to the lobby), 2 go home. Each sets the
 * actionType that handleLeaveAction and onLeaveResult act on (2 stand up, 0 back, 1 home). A
 * seated player confirms first (dialog 0); standing up asks only during the player's own hand.
 */
final class BackMenuItemListener implements SpinnerListener {
    final GameActivity activity;

    BackMenuItemListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(SpinnerItem item) {
        boolean seated = this.activity.seats.containsKey(this.activity.app.getUserInfo().name);
        boolean confirm;
        switch (item.getValue()) {
            case 0:
                this.activity.actionType = 2;
                confirm = this.activity.isOwnerActive();
                break;
            case 1:
                this.activity.actionType = 0;
                confirm = seated;
                break;
            case 2:
                this.activity.actionType = 1;
                confirm = seated;
                break;
            default:
                return;
        }
        if (confirm) {
            this.activity.showDialogSafe(0);
        } else {
            this.activity.handleLeaveAction();
        }
    }
}
