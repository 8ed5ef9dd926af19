/*
 * Builds and places the chat bubble for one seat of the Xito table. createChatMessage reads the
 * seat's background location, then picks a ChatMessage style and parent-aligned margins by seat
 * index. Bubbles for seats 0 to 2 are placed from the parent's left edge, and bubbles for seats 3
 * and 4 from its right edge. Each bubble's width is capped by one fixed dimension.
 */
package com.ixnevan.games.songbai.xito.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.ChatMessage;
import com.ixnevan.customviews.base.GameChatController;
import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;

public class GameChatControllerXito extends GameChatController {

	public GameChatControllerXito(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ChatMessage createChatMessage(SeatGeneral seat, Display display) {
		// Callers must pass a seat with index 0 to 4; any other index takes the default branch and
		// leaves chatMessage null before it is used below.
		ChatMessage chatMessage = null;
		int left = 0;
		int top = 0;
		int right = 0;
		int bottom = 0;
		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		int[] locationXY = seat.getBackgroundLocation();
		int timerMessageWidth = ViewUtils.getDimensionPixelSize(getContext(),
				R.dimen.player_progressview_cangkulan_width);
		int timerMessageHeight = ViewUtils.getDimensionPixelSize(getContext(),
				R.dimen.player_progressview_cangkulan_height);
		int maxDimen = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen480);
		switch (seat.seatIndex) {
		case 0:
			chatMessage = new ChatMessage(4, getContext());
			mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
			left = locationXY[0];
			// Seats 0, 1, 3 and 4 are pushed down by timerMessageHeight, while seat 2 uses the raw
			// location.
			top = locationXY[1] + timerMessageHeight;
			break;
		case 1:
			chatMessage = new ChatMessage(4, getContext());
			mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
			left = locationXY[0];
			top = locationXY[1] + timerMessageHeight;
			break;
		case 2:
			chatMessage = new ChatMessage(1, getContext());
			mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
			left = locationXY[0];
			top = locationXY[1];
			break;
		case 3:
			chatMessage = new ChatMessage(5, getContext());
			mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
			top = locationXY[1] + timerMessageHeight;
			// Right-aligned bubbles turn the x location into a right margin measured from
			// maxDimen; for example, with maxDimen 480 px and x 300, right is 180.
			right = maxDimen - locationXY[0];
			break;
		case 4:
			chatMessage = new ChatMessage(5, getContext());
			mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
			top = locationXY[1] + timerMessageHeight;
			right = maxDimen - locationXY[0];
			break;
		default:
			break;
		}

		// The bottom margin stays 0 for every seat.
		mLayoutParams.setMargins(left, top, right, bottom);
		chatMessage.setMaxWidth(ViewUtils.getDimensionPixelSize(getContext(),
				R.dimen.dimen102));
		chatMessage.setLayoutParams(mLayoutParams);

		return chatMessage;
	}

}
