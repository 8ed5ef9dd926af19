/*
 * Handles the create-table button. It shows the coming-soon message, logs the current game and
 * selected rule, and passes a one-entry map to t.a under the key "game".
 */
package com.ixnevan.ui;

import android.view.View;

import com.flurry.android.t;
import com.ixnevan.utils.Logger;

import java.util.HashMap;
import java.util.Map;

final class CreateTableClickListener implements View.OnClickListener {

	final LobbyActivity_v2 activity;

	CreateTableClickListener(LobbyActivity_v2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showMessage(activity.getString(R.string.general_coming_soon));
		Logger.info("Lobby_v2", "--------------------Flurry Log mCreateTable ------------------: game: " + activity.game.getLocalizedName() + ", rule: "
				+ activity.gameRules[activity.selectedRule].getName());
		@SuppressWarnings("rawtypes")
		Map params = new HashMap();
		// The key joins "create_table " with the localized game name, and the value is the
		// selected rule's name. selectedRule must be a valid index into gameRules.
		params.put("create_table " + activity.game.getLocalizedName(), activity.gameRules[activity.selectedRule].getName());
		t.a("game", params);
	}
}
