/*
 * Turns a numeric game result code into a text label and an image drawn near a seat for the Tien
 * Len game. getResultLabel and showResult use the same codes, but codes 1, 6 and 7 share one label
 * while each gets its own image. Codes outside the listed ones give a null label and no image.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.GameResultAlertController;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;

public class GameResultAlertControllerTienlen extends GameResultAlertController {

	public GameResultAlertControllerTienlen(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public GameResultAlertControllerTienlen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	 
	public GameResultAlertControllerTienlen(Context context) {
        super(context);
    }

	@Override
	public final String getResultLabel(int result) {
		// Stays null for any code not listed, so callers must be ready for a null label.
		String str = null;		
		switch (result) {
		case 1:
		case 6:
		case 7:
			str = getContext().getString(R.string.game_alert_nhat);
			break;
		case 2:
			str = getContext().getString(R.string.game_alert_nhi);
			break;
		case 3:
			str = getContext().getString(R.string.game_alert_ba);
			break;
		case -4:
		case -3:
		case 4:
			str = getContext().getString(R.string.game_alert_bet);
			break;			
		case -1:
			str = getContext().getString(R.string.game_alert_thuacong);
			break;
		case 5:
			str = getContext().getString(R.string.game_alert_toitrang);
			break;
		}		
		return str;
	}

	@Override
	public final void showResult(int result, SeatGeneral seat, WindowManager wmgr) {
		if (seat != null){
			int imgId = 0;
			switch (result) {
			case 1:
				imgId = R.drawable.game_alert_nhat;				
				break;
			case 6:
				imgId = R.drawable.game_alert_anxam;				
				break;
			case 7:
				imgId = R.drawable.game_alert_chatxam;				
				break;
			case 2:
				imgId = R.drawable.game_alert_nhi;				
				break;
			case 3:
				imgId = R.drawable.game_alert_ba;				
				break;
			case 5:
				imgId = R.drawable.game_alert_toitrang;				
				break;
			case -4:
				imgId = R.drawable.game_alert_bichatxam;			
				break;
			case -3:
				imgId = R.drawable.game_alert_denlang;			
				break;
			case 4:
				imgId = R.drawable.game_alert_bet;			
				break;			
			case -1:
				imgId = R.drawable.game_alert_thuacong;				
				break;
			}
			// An imgId of 0 means the code had no image, so nothing is drawn.
			if(imgId != 0) {
				int []loc = computeImagePosition(imgId, seat, wmgr);
				Logger.debug("GameResultAlertController", "loc alert: " + loc[0] + ", " + loc[1] + ", " + wmgr.getDefaultDisplay().getWidth());
				// A position of (0, 0) is treated as "no position found" and skipped; otherwise x
				// is shifted by centerOffsetX into this view's coordinates.
				if(loc[0] != 0 || loc[1] != 0)
					addImageAt(imgId, loc[0] - centerOffsetX, loc[1]);	
			}
		}
	}

}
