package com.ixnevan.games.songbai.lieng.customviews;

import android.view.View;


final class ActionFoldClickListener implements View.OnClickListener {

	final GameActionControlsLieng controls;

	ActionFoldClickListener(GameActionControlsLieng g) {
		this.controls = g;
	}
	
	@Override
	public final void onClick(View v) {
		// Acts only while callButton's check box is ticked, and then selects action 102.
		if (controls.callButton.isChecked()) {
				controls.onControlClicked(controls.callButton);
				controls.listener.onSelect(102);
				return;
		}
		return;
	}

}
