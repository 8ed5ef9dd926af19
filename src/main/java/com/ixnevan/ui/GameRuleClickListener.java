/*
 * Click handler for the rule tab at index i. A click on the already selected rule does nothing.
 * Otherwise it logs the choice and passes a one-entry map to t.a. It then shows either a
 * coming-soon message or a confirmation dialog whose listeners read i and activity back from this
 * object.
 */
package com.ixnevan.ui;

import android.view.View;

import com.flurry.android.t;
import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.utils.Logger;

import java.util.HashMap;
import java.util.Map;

final class GameRuleClickListener implements View.OnClickListener {
    final LobbyActivity_v2 activity;
    final int i;

    GameRuleClickListener(LobbyActivity_v2 activity, int i) {
        this.activity = activity;
        this.i = i;
    }

    @Override
    public final void onClick(View v) {
        if (i != activity.selectedRule) {
            Logger.info("Lobby_v2", "--------------------Flurry Log GameRule ------------------: game: " + activity.game.getLocalizedName() + ", rule: " + activity.gameRules[i].getName());
            Map<String, String> params = new HashMap<String, String>();
            params.put(activity.game.getLocalizedName(), activity.gameRules[i].getName());
            t.a("game", params);
            // A rule named "-1" only shows the coming-soon message: no dialog opens and the
            // selection stays put.
            if (activity.gameRules[i].getName().equals("-1")) {
                activity.showMessage(activity.getString(R.string.general_coming_soon));
            } else {
                DialogBuilder messageDialog = new DialogBuilder(activity);
                // The string resource takes the localized game name and the rule name as its two
                // format arguments.
                String msg = activity.getString(R.string.confirm_play_game_rule, activity.game.getLocalizedName(), activity.gameRules[i].getName());
                messageDialog.setMessage(msg);
                messageDialog.setNegativeButton(activity.getString(R.string.general_close), new CancelRuleDialogListener(this));
                messageDialog.setPositiveButton(activity.getString(R.string.general_accept), new ConfirmGameRuleListener(this));
                messageDialog.create().show();
            }
        }
    }
}
