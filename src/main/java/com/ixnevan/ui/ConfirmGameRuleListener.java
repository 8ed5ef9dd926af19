/*
 * Runs when the user accepts a rule change. It hides the table list behind the loading indicator
 * and moves the tab highlight from the old rule to the index held by the parent
 * GameRuleClickListener. It then refreshes the panels, renames the game after the chosen rule and
 * requests a new room list. Finally it sends a LoadRoomTask through LocationInfoSender.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ixnevan.api.service.LocationInfoSender;
import com.ixnevan.object.LocalizedGame;
import com.ixnevan.vip.task.LoadRoomTask;

import java.util.Locale;

final class ConfirmGameRuleListener implements DialogInterface.OnClickListener {
    final GameRuleClickListener parent;

    ConfirmGameRuleListener(GameRuleClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        parent.activity.tableListScroll.setVisibility(View.GONE);
        parent.activity.findViewById(R.id.lobby_loading).setVisibility(View.VISIBLE);

        // The old tab is deselected and dimmed to 0x80 (about 50%) white before selectedRule
        // moves.
        TextView tv = (TextView) parent.activity.tabLobby.findViewById(parent.activity.ruleViewIds[parent.activity.selectedRule]);
        tv.setSelected(false);
        tv.setTextColor(0x80FFFFFF);

        // Removing and re-adding the footer moves it to the end of tabLobby's children.
        View foot = parent.activity.tabLobby.findViewById(R.id.tab_footer);
        parent.activity.tabLobby.removeView(foot);
        parent.activity.tabLobby.addView(foot);

        // selectedRule must change before the lookup below so that ruleViewIds yields the new tab.
        // bringToFront then moves that tab to the end of its parent's child list.
        parent.activity.selectedRule = parent.i;
        tv = (TextView) parent.activity.tabLobby.findViewById(parent.activity.ruleViewIds[parent.activity.selectedRule]);
        tv.setSelected(true);
        tv.setTextColor(0xFFFFFFFF);
        tv.bringToFront();

        //set lobby info based on selected table category
        parent.activity.refreshPanels();

        //Load room list
        parent.activity.game.setName(parent.activity.gameRules[parent.i].getName());
        parent.activity.updateRoomList();

        // The new LocalizedGame takes the name just set from the chosen rule; that name,
        // upper-cased with the device locale, goes to LocationInfoSender.send together with the
        // task.
        LocalizedGame game = new LocalizedGame(LobbyActivity_v2.class, parent.activity.game.getName(), parent.activity.game.getLocalizedName(), 0);
        LocationInfoSender.send(new LoadRoomTask(parent.activity, game), game.getName().toUpperCase(Locale.getDefault()));
        dialog.dismiss();
    }
}
