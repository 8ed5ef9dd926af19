/*
 * Forwards taps from the action controls to LiengMauTayActivity. onSelect copies currentBet into
 * raiseBet for code 102. onAction sends start, raise, bet or draw requests and then runs one
 * accessor under a lock.
 */
package com.ixnevan.games.songbaibj;

import com.ixnevan.customviews.base.ActionListener;
import com.ixnevan.utils.Logger;

import java.util.HashMap;

/**
 * Maps action codes to LiengMauTayActivity requests. onAction always returns true, and failures
 * are only logged.
 */
final class LiengMauTayEventListener implements ActionListener {

	final LiengMauTayActivity activity;
	
	LiengMauTayEventListener(LiengMauTayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSelect(int type) {
		switch (type) {
		case 102:
			activity.raiseBet = activity.currentBet;
			break;
		}
	}

	@Override
	public boolean onAction(int type, long bet) {
		try {			
			switch (type) {
			case 101:
				activity.requestStart();
				break;
			case 102:
				activity.requestRaise();
				break;
			case 103:
				// Code 103 has no break: after the accessor it also sends the bet, as code 104
				// does.
				LiengMauTayActivity.access$5500(activity);
			case 104:
				activity.sendBet(bet);
				break;
			case 106:
				activity.sendDraw(0);
				break;
			case 107:
				activity.sendDraw(bet);
				break;
			}
			// This runs after every code, including unknown ones. The lock is a string literal,
			// which Java interns, so it is shared with any code that locks the same literal.
			synchronized ("LiengMauTayActivity") {
				LiengMauTayActivity.access$9400(activity);
			}
		} catch (Exception e) {
			Logger.error(getClass().getName(), "Error:" + e.getMessage(), e);
		}		
		return true;
	}

	@Override
	public boolean onData(HashMap<String, Object> mapData) {
		// Map data is never consumed here.
		return false;
	}	

}
