package com.ixnevan.games.football2014;

import com.ixnevan.ui.ActionCallback;

/**
 * Close button of the bet screen's message dialog: the dialog goes, then the callback runs.
 */
final class BetCloseDialogListener extends CloseDialogListener {

    BetCloseDialogListener(MatchBetActivity activity, ActionCallback callback) {
        super(activity, callback);
    }
}
