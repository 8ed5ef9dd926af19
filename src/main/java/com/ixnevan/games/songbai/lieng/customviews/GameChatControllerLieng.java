/*
 * Places chat bubbles and emotion GIFs next to seats. createChatMessage uses bubble style 1,
 * aligned left, for seats 0–4 and style 2, aligned right, for seats 5–8, both offset from the
 * seat's center. createEmotionView centers a square emotion view on the seat, moved down for seats
 * 0 and 8.
 */
package com.ixnevan.games.songbai.lieng.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.ChatMessage;
import com.ixnevan.customviews.base.GameChatController;
import com.ixnevan.customviews.base.gif.GifImageView;
import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;

/**
 * Controls chatting and emotions on the game screen.
 */
public class GameChatControllerLieng extends GameChatController {

	public GameChatControllerLieng(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final ChatMessage createChatMessage(SeatGeneral seat, Display display) {
		int marginLeft = 0;

		ChatMessage chatMessage = null;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		int[] tem = seat.getCenterLocation();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int w = dm.widthPixels;
		int marginRight = 0;

		// The bubble's top is 25 dp above the seat's center: a center y of 400 at density 2 gives
		// 400 − 50 = 350.
		int y = tem[1] - ViewUtils.dpToPixels(getContext(), 25);

		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		switch (seat.seatIndex) {
		// For the left-aligned seats, the bubble's left edge sits at the seat's center x.
		case 0:
			chatMessage = new ChatMessage(1, getContext());
			marginLeft = tem[0];
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			break;
		case 1:
			chatMessage = new ChatMessage(1, getContext());
			marginLeft = tem[0];
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			break;
		case 2:
			chatMessage = new ChatMessage(1, getContext());
			marginLeft = tem[0];
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			break;
		case 3:
			chatMessage = new ChatMessage(1, getContext());
			marginLeft = tem[0];
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			break;
		case 4:
			chatMessage = new ChatMessage(1, getContext());
			marginLeft = tem[0];
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			break;
		// For the right-aligned seats, marginRight puts the bubble's right edge at the seat's
		// center: a 1920 px display and a center x of 1500 give 420. This uses the full display
		// width.
		case 5:
			chatMessage = new ChatMessage(2, getContext());
			marginRight = w - tem[0];
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			break;
		case 6:
			chatMessage = new ChatMessage(2, getContext());
			marginRight = w - tem[0];
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			break;
		case 7:
			chatMessage = new ChatMessage(2, getContext());
			marginRight = w - tem[0];
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			break;
		case 8:
			chatMessage = new ChatMessage(2, getContext());
			marginRight = w - tem[0];
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			break;
		default:
			break;
		}
		ViewUtils.gameType.equals("SICBO");
		layoutParams.setMargins(marginLeft, y, marginRight, 0);
		chatMessage.setLayoutParams(layoutParams);
		chatMessage.setMaxWidth(ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen102));
		return chatMessage;
	}

	@Override
	protected final GifImageView createEmotionView(SeatGeneral seat) {
		int[] seatCenter = seat.getCenterLocation();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size), ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size));
		// Moves the point from the seat's center to the view's top-left corner: an 80 px emotion
		// at (500, 300) starts at (460, 260).
		seatCenter[0] -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size) / 2;
		seatCenter[1] -= (ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size) / 2);

		// Seats 0 and 8 move down by dimen16; every other seat stays centered.
		switch (seat.seatIndex) {
		case 0:
			seatCenter[1] += ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen16);
			break;

		case 8:
			seatCenter[1] += ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen16);
			break;
		}
		GifImageView emotionView = new GifImageView(getContext());
		layoutParams.setMargins(seatCenter[0], seatCenter[1], 0, 0);
		emotionView.setLayoutParams(layoutParams);
		return emotionView;
	}
}
