/*
 * Shows a seat's result badge and maps result codes to label strings. showResult has images for
 * codes -2, -1 and 1 to 4, and -3 or any unknown code draws nothing. getResultLabel covers -3 to
 * -1 and 1 to 4, and returns null for any other code.
 */
package com.ixnevan.games.songbai.phom.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.GameResultAlertController;
import com.ixnevan.ui.R;

public class GameResultAlertControllerPhom extends GameResultAlertController {

	public GameResultAlertControllerPhom(Context c) {
		super(c);
	}

	public GameResultAlertControllerPhom(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	public GameResultAlertControllerPhom(Context c, AttributeSet attrs,
			int defStyle) {
		super(c, attrs, defStyle);
	}

	@Override
	public final void showResult(int rs, SeatGeneral seat, WindowManager wm) {
		if (seat == null) {
			return;
		}
		int imgId = 0;
		switch (rs) {
		case -3:
			imgId = 0;
			break;
		case -2:
			imgId = R.drawable.game_alert_chay;
			break;
		case -1:
			imgId = R.drawable.game_alert_thua;
			break;
		case 1:
			imgId = R.drawable.game_alert_nhat;
			break;
		case 2:
			imgId = R.drawable.game_alert_u;
			break;
		case 3:
			imgId = R.drawable.game_alert_uden;
			break;
		case 4:
			imgId = R.drawable.game_alert_ukhan;
			break;
		default:
			imgId = 0;
			break;
		}
		if (imgId != 0) {
			int[] pos = this.computeImagePosition(imgId, seat, wm);
			// A computed position of exactly (0, 0) is skipped. Otherwise x is shifted into this
			// view's frame; for example, (500, 80) with offset 160 draws at (340, 80).
			if (pos[0] != 0 || pos[1] != 0) {
				this.addImageAt(imgId, pos[0] - centerOffsetX, pos[1]);
			}
		}

	}

	@Override
	public final String getResultLabel(int i) {
		// This stays null for 0 and any code without a case, so callers must handle a null label.
		String rs = null;
		switch (i) {
		case -1:
			rs = getContext().getString(R.string.game_alert_thua);
			break;
		case -2:
			rs = getContext().getString(R.string.game_alert_chay);
			break;
		case -3:
			rs = getContext().getString(R.string.game_alert_denu);
			break;
		case 1:
			rs = getContext().getString(R.string.game_alert_nhat);
			break;
		case 2:
			rs = getContext().getString(R.string.game_alert_u);
			break;
		case 3:
			rs = getContext().getString(R.string.game_alert_uden);
			break;
		case 4:
			rs = getContext().getString(R.string.game_alert_ukhan);
			break;
		}
		return rs;
	}

}
