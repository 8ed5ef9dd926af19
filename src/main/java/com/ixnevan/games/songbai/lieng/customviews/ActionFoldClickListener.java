package com.ixnevan.games.songbai.lieng.customviews;

import android.view.View;

import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

final class ActionFoldClickListener implements View.OnClickListener {

	final GameActionControlsLieng controls;

	ActionFoldClickListener(GameActionControlsLieng g) {
		this.controls = g;
	}
	
	@Override
	public final void onClick(View v) {
		// Acts only while callButton's action is enabled, and then sends action 102. A
		// GameException is logged and not rethrown.
		if (controls.callButton.isActionEnabled())
			try {
				controls.onActionButtonClicked(controls.callButton);
				controls.listener.onSelect(102);
				return;
			} catch (GameException e) {
				Logger.error(this.getClass().getName(), "Error@mFold:"
						+ e.getMessage(), e);
			}
		return;
	}

}
