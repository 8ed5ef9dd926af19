/*
 * Places emotion images and chat bubbles around the Phom seats. Each one starts from the seat's
 * center location, and the seat's seatIndex picks a per-seat shift that becomes the top-left
 * margins of RelativeLayout params.
 */
package com.ixnevan.games.songbai.phom.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.ChatMessage;
import com.ixnevan.customviews.base.GameChatController;
import com.ixnevan.customviews.base.gif.GifImageView;
import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;

public class GameChatControllerPhom extends GameChatController {

	public GameChatControllerPhom(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	@Override
	protected final GifImageView createEmotionView(SeatGeneral seat) {
		int[] loc = seat.getCenterLocation();
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size),
				ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size));
		// Subtracting half the square's size centers it on the seat. For example, with a 60px size
		// the top-left moves up and left by 30.
		loc[0] -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size) / 2;
		loc[1] -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size) / 2;
		GifImageView imgView = new GifImageView(getContext());
		// Seat 0 moves down, seat 2 moves up, and seat 1 and any other index keep the centered
		// spot.
		switch (seat.seatIndex) {
		case 1:
			break;
		case 0:
			loc[1] += ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen20);
			break;
		case 2:
			loc[1] -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen34);
			break;
		default:
			break;
		}
		param.setMargins(loc[0], loc[1], 0, 0);
		imgView.setLayoutParams(param);
		return imgView;
	}

	@Override
	protected final ChatMessage createChatMessage(SeatGeneral seat, Display dis) {
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		int[] loc = seat.getCenterLocation();
		int x = loc[0], y = loc[1];

		ChatMessage message = null;
		// seatIndex must be 0 to 3. Any other value leaves message null before it is used below.
		// Each seat has its own bubble variant and shift away from the seat center.
		switch (seat.seatIndex) {
		case 1:
			message = new ChatMessage(1,
					getContext());
			y -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen60);
			break;
		case 0:
			message = new ChatMessage(8,
					getContext());
			x += ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen30);
			break;
		case 2:
			message = new ChatMessage(1,
					getContext());
			y -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen30);
			x += ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen30);
			break;
		case 3:
			message = new ChatMessage(2,
					getContext());
			y -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen60);
			x -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen50);
			break;
		default:
			break;
		}
		param.setMargins(x, y, 0, 0);
		// Caps the bubble width so long text wraps instead of spreading across the table.
		message.setMaxWidth(ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen102));
		message.setLayoutParams(param);
		return message;
	}
}
