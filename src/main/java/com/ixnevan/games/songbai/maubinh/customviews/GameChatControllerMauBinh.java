/*
 * Places chat bubbles and emotion icons for a Mau Binh table, starting from each seat's center
 * location and shifting them by a fixed dimension chosen by seat index. The parent
 * GameChatController calls these factory methods and adds the returned views.
 */
package com.ixnevan.games.songbai.maubinh.customviews;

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

public class GameChatControllerMauBinh extends GameChatController {

    public GameChatControllerMauBinh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final ChatMessage createChatMessage(SeatGeneral mSeat, Display display) {
        RelativeLayout.LayoutParams chatParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The margins start at the seat's center point, and each case below moves them by the
        // seat's own offset.
        int[] loc = mSeat.getCenterLocation();
        int marginLeft  = loc[0];
        int marginTop = loc[1];

        ChatMessage chatIconLabel = null;

        // seatIndex must be 0 to 3; any other value leaves chatIconLabel null, and the setMaxWidth
        // call after the switch throws.
        switch (mSeat.seatIndex) {
            case 0:
                chatIconLabel = new ChatMessage(8, getContext());
                marginLeft += ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen30);
                break;
            case 1:
                chatIconLabel = new ChatMessage(1, getContext());
                marginTop  -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen50);
                break;
            case 2:
                chatIconLabel = new ChatMessage(1, getContext());
                marginTop  -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen30);
                marginLeft += ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen30);
                break;
            case 3:
                chatIconLabel = new ChatMessage(2, getContext());
                marginTop  -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen70);
                marginLeft -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen50);
            default:
                break;
        }
        chatParams.setMargins(marginLeft, marginTop, 0, 0);
        // The dimen102 width cap makes long messages wrap instead of widening the bubble.
        chatIconLabel.setMaxWidth(ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen102));
        chatIconLabel.setLayoutParams(chatParams);
        return chatIconLabel;
    }

    @Override protected final GifImageView createEmotionView(SeatGeneral mSeat) {
        // The icon is first centered on the seat point by subtracting half of emotion_size from
        // each coordinate, then moved for some seats.
        int[] loc = mSeat.getCenterLocation();
        RelativeLayout.LayoutParams emotionParams = new RelativeLayout.LayoutParams(
            ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size),
            ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size));

        loc[0] -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size) / 2;
        loc[1] -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size) / 2;

        GifImageView emotionIcon = new GifImageView(getContext());
        // Seat 0 moves down by dimen20 and seat 2 moves up by dimen34; every other seat keeps the
        // centered position.
        switch (mSeat.seatIndex) {
            case 0:
                loc[1] += ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen20);
                break;
            case 2:
                loc[1] -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen34);
                break;
            default:
                break;
        }
        emotionParams.setMargins(loc[0], loc[1], 0, 0);
        emotionIcon.setLayoutParams(emotionParams);
        return emotionIcon;
    }

}
