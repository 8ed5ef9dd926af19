package com.ixnevan.games.songbai.poker.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnevan.games.songbai.lieng.customviews.LiengSeat;

/**
 * Seat of the Poker tables: the player's hole cards and bets on the nine-seat ring that Lieng
 * uses.
 */
public class PokerSeat extends LiengSeat {

    public PokerSeat(Context context) {
        super(context);
    }

    public PokerSeat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
