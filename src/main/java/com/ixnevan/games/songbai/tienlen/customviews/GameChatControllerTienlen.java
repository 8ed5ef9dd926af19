/*
 * Places chat bubbles and emotion animations next to a seat's centre point. createChatMessage
 * picks a bubble type number and an edge to align to from the seat index (0 to 3), then turns the
 * seat centre into margins, clamping the top at 0. createEmotionView centres a square GIF view on
 * that same centre point.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.ChatMessage;
import com.ixnevan.customviews.base.GameChatController;
import com.ixnevan.customviews.base.gif.GifImageView;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

public class GameChatControllerTienlen extends GameChatController {

    public GameChatControllerTienlen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final ChatMessage createChatMessage(SeatGeneral seat, Display display) {
        // The switch below picks the bubble's type number and aligned edge for each seat index.
        ChatMessage cm = null;
        RelativeLayout.LayoutParams cmLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int[] cl = seat.getCenterLocation();

        Logger.log("GameChatControllerTienlen_JDOE", " getChatMessageView TienLen 2");
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        int t, l, b, r;
        // The default top is 25 dp above the seat centre. Seat 2 overrides it with dimen24.
        t = cl[1] - ViewUtils.dpToPixels(getContext(), 25);
        l = r = b = 0;

        switch (seat.seatIndex) {

            case 0:
                cm = new ChatMessage(8, getContext());
                cmLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                // For left-aligned seats, the bubble starts dimen24 to the right of the seat
                // centre.
                l = cl[0] + ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen24);
                break;
            case 1:
                cm = new ChatMessage(6, getContext());
                cmLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                cmLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                l = cl[0] + ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen24);
                break;
            case 2:
                cm = new ChatMessage(1, getContext());
                cmLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                l = cl[0] + ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen24);
                t = cl[1] - ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen24);
                break;
            case 3:
                cm = new ChatMessage(9, getContext());
                cmLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                cmLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                // Seat 3 aligns to the right edge, so its margin is the gap from the centre to the
                // screen's right edge plus dimen24. Example: width 1920, centre x 1700 and dimen24
                // of 48 give 268.
                r = screenWidth - cl[0] + ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen24);
                break;
            default:
                break;
        }


        // A negative top, from a seat near the top of the screen, is raised to 0.
        cmLp.setMargins(l, t < 0 ? 0 : t, r, b);
        cm.setMaxWidth(ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen102));
        cm.setLayoutParams(cmLp);

        return cm;
    }

    @Override
    protected GifImageView createEmotionView(SeatGeneral seat) {
        int[] pos = seat.getCenterLocation();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size),
                ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size));
        // Subtracting half the emotion size from both coordinates centres the view on the seat.
        // Example: size 80 at (400, 300) gives margins (360, 260).
        pos[0] -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size) / 2;
        pos[1] -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.emotion_size) / 2;
        GifImageView ev = new GifImageView(getContext());
        lp.setMargins(pos[0], pos[1], 0, 0);
        ev.setLayoutParams(lp);
        return ev;
    }

}
