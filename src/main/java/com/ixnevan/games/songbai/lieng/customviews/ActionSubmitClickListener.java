/*
 * Works the raise control in two clicks: while the bet seek bar is hidden, a click sets it up from
 * the controls' minBet and maxBet, shows it and relabels raiseButton, unless maxBet is zero, which
 * only logs; while it is shown, a click reports the chips at its progress and disables
 * raiseButton.
 */
package com.ixnevan.games.songbai.lieng.customviews;

import android.view.View;

import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;

final class ActionSubmitClickListener implements View.OnClickListener {

	final GameActionControlsLieng controls;

	ActionSubmitClickListener(GameActionControlsLieng g) {
		this.controls = g;
	}
	
	@Override
	public final void onClick(View v) {
		if (controls.betSeekBar.isShown()) {
			//submit
			long bet = controls.betSeekBar.getChipsForProgress(controls.betSeekBar.getProgress());
			// A bet equal to maxBet is reported as action 103, any other amount as action 104.
			if (bet == controls.maxBet) 
				controls.listener.onAction(103, bet);
			else
				controls.listener.onAction(104, bet);
			
			controls.onControlClicked(controls.raiseButton);
			controls.raiseButton.setEnabled(false);
		} else {
			//init UI
			if (controls.maxBet == 0) 
				Logger.debug("GameActionControlsLieng_DEV", "Divide for zero");
			else {
				controls.betSeekBar.setMinChips(controls.minBet);
				controls.betSeekBar.setCurrentChips(controls.maxBet);
				controls.betSeekBar.show();
				controls.raiseButton.setText(controls.getContext().getString(R.string.gamecontrol_lieng_submit));
			}
		}
	}

}
