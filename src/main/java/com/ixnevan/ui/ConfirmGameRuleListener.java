package com.ixnevan.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ixnevan.api.service.LocationInfoSender;
import com.ixnevan.object.LocalizedGame;
import com.ixnevan.vip.tasks.LoadRoomTask;

import java.util.Locale;

/**
 * Applies rule tab i: moves the tab highlight, updates lobby info, switches the game code and
 * reloads rooms.
 */
final class ConfirmGameRuleListener implements DialogInterface.OnClickListener {
    final GameRuleClickListener parent;

    ConfirmGameRuleListener(GameRuleClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        parent.activity.tableScrollView.setVisibility(View.GONE);
        parent.activity.findViewById(R.id.lobby_loading).setVisibility(View.VISIBLE);

        // The old tab is deselected and dimmed to 0x80 (about 50%) white before selectedRuleIndex
        // moves.
        TextView tv = (TextView) parent.activity.ruleTabBar.findViewById(parent.activity.ruleTabIds[parent.activity.selectedRuleIndex]);
        tv.setSelected(false);
        tv.setTextColor(0x80FFFFFF);

        View foot = parent.activity.ruleTabBar.findViewById(R.id.tab_footer);
        // Removing and re-adding the footer makes it the tab bar's last child.
        parent.activity.ruleTabBar.removeView(foot);
        parent.activity.ruleTabBar.addView(foot);

        parent.activity.selectedRuleIndex = parent.i;
        tv = (TextView) parent.activity.ruleTabBar.findViewById(parent.activity.ruleTabIds[parent.activity.selectedRuleIndex]);
        tv.setSelected(true);
        tv.setTextColor(0xFFFFFFFF);
        // Moves the new tab after the footer so it draws above it.
        tv.bringToFront();

        //set lobby info based on selected table category
        parent.activity.updateLobbyInfo();

        //Load room list
        parent.activity.currentGame.setGameCode(parent.activity.gameRules[parent.i].getCode());
        parent.activity.loadRoomList();

        // Uses the new rule's game code, set just above.
        LocalizedGame game = new LocalizedGame(LobbyActivity_v2.class, parent.activity.currentGame.getGameCode(), parent.activity.currentGame.getGameName(), 0);
        LocationInfoSender.send(new LoadRoomTask(parent.activity, game), game.getName().toUpperCase(Locale.getDefault()));
        dialog.dismiss();
    }
}
