package com.ixnevan.games.songbac.customviews;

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

/**
 * Chat bubbles and emotion icons at the seats of the dealer games' tables: beside the dealer
 * (seat 0, top centre) and the players of the left side (seats 1 to 4) on the seat's right, and
 * beside the players of the right side (seats 5 to 8) on the seat's left.
 */
public class GameChatControllerSongBac extends GameChatController {

    public GameChatControllerSongBac(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final ChatMessage createChatMessage(SeatGeneral seat, Display display) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        int[] center = seat.getCenterLocation();
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        int left = center[0] - origin[0];
        int top = center[1] - origin[1] - ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen30);
        int maxWidth = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen102);
        ChatMessage message;
        if (seat.seatIndex <= 4) {
            message = new ChatMessage(8, getContext());
            left += ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen30);
        } else {
            message = new ChatMessage(2, getContext());
            left -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen30) + maxWidth;
        }
        params.setMargins(Math.max(left, 0), Math.max(top, 0), 0, 0);
        message.setMaxWidth(maxWidth);
        message.setLayoutParams(params);
        return message;
    }

    @Override
    protected final GifImageView createEmotionView(SeatGeneral seat) {
        int size = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size);
        int[] center = seat.getCenterLocation();
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        // Centred on the seat.
        params.setMargins(center[0] - origin[0] - size / 2, center[1] - origin[1] - size / 2, 0, 0);
        GifImageView emotion = new GifImageView(getContext());
        emotion.setLayoutParams(params);
        return emotion;
    }
}
