/*
 * Builds the chat bubble and emoticon views shown over a seat, placed from the seat's center point
 * and the screen size. For a bubble, seatIndex 0 to 4 picks a ChatMessage style and the parent
 * edges to anchor to, and the center becomes margins from those edges. An emoticon is a fixed-size
 * square centered on the seat.
 */
package com.ixnevan.games.songbai.xam.customviews;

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

public class GameChatControllerXam extends GameChatController {
	public GameChatControllerXam(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	@Override
	protected final ChatMessage createChatMessage(SeatGeneral paramTableSeatView, Display paramDisplay) {
		DisplayMetrics mMetrics = new DisplayMetrics();
		paramDisplay.getMetrics(mMetrics);
		int mWidth = mMetrics.widthPixels;
		int mHeight = mMetrics.heightPixels;
		ChatMessage mChatMessage = null;
		// (-2, -2) is wrap content, so the bubble sizes to its text up to the width cap set below.
		android.widget.RelativeLayout.LayoutParams mLayoutParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
		int[] mLocation = paramTableSeatView.getCenterLocation();
		int mMarginTop = 0;
		int mMarginRight = 0;
		int mMarginLeft = 0;
		int mMarginBottom = 0;
		// Each seat index picks a style and parent edges (9 left, 10 top, 11 right, 12 bottom),
		// then converts the seat center into margins from those edges.
		switch (paramTableSeatView.seatIndex) {
		case 0:
			mChatMessage = new ChatMessage(11, getContext());
			mLayoutParams.addRule(10, -1);
			mLayoutParams.addRule(11, -1);
			// Example: on a 1280 px wide screen with the center at x = 1000 and dimen24 at 24 px,
			// the right margin is 1280 - 1000 + 24 = 304, so the bubble ends 24 px left of the
			// center.
			mMarginRight = (mWidth - mLocation[0] + ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen24));
			mMarginTop = mLocation[1] - ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen10);
			break;
		case 1:
			mChatMessage = new ChatMessage(1, getContext());
			// Seats 1 and 2 share one placement: bottom-left anchored, starting at the center's x,
			// with the bubble's bottom dimen24 above the center.
			mLayoutParams.addRule(12, -1);
			mLayoutParams.addRule(9, -1);
			mMarginLeft = mLocation[0];
			mMarginBottom = mHeight - mLocation[1] + ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen24);
			break;
		case 2:
			mChatMessage = new ChatMessage(1, getContext());
			mLayoutParams.addRule(12, -1);
			mLayoutParams.addRule(9, -1);
			mMarginLeft = mLocation[0];
			mMarginBottom = mHeight - mLocation[1] + ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen24);
			break;
		case 3:
			mChatMessage = new ChatMessage(2, getContext());
			mLayoutParams.addRule(11, -1);
			mLayoutParams.addRule(12, -1);
			mMarginRight = (mWidth - mLocation[0] + ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen24));
			mMarginBottom = mHeight - mLocation[1] + ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen24);
			break;
		case 4:
			mChatMessage = new ChatMessage(8, getContext());
			mLayoutParams.addRule(10, -1);
			mLayoutParams.addRule(9, -1);
			mMarginLeft = (mLocation[0] + ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen24));
			mMarginTop = mLocation[1] - ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen10);
		}
		// Only the top margin is clamped at zero, as it subtracts dimen10 from the center's y; the
		// other margins pass through as computed.
		mLayoutParams.setMargins(mMarginLeft, (mMarginTop >= 0) ? mMarginTop : 0, mMarginRight, mMarginBottom);
		mChatMessage.setMaxWidth(ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen102));
		mChatMessage.setLayoutParams(mLayoutParams);
		return mChatMessage;
	}

	@Override
	protected final GifImageView createEmotionView(SeatGeneral paramTableSeatView) {
		// The array from getCenterLocation is reused for the top-left corner: with the center at
		// (400, 300) and emotion_size 60 px, the margins become 370 and 270, centering the square
		// on the seat.
		int[] mLocation = paramTableSeatView.getCenterLocation();
		android.widget.RelativeLayout.LayoutParams mLayoutParams = new android.widget.RelativeLayout.LayoutParams(ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size),
				ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size));
		mLocation[0] = mLocation[0] - ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size) / 2;
		mLocation[1] = mLocation[1] - ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size) / 2;
		GifImageView mEmotionView = new GifImageView(getContext());
		mLayoutParams.setMargins(mLocation[0], mLocation[1], 0, 0);
		mEmotionView.setLayoutParams(mLayoutParams);
		return mEmotionView;
	}
}
