package com.ixnevan.games.songbac.poker3cards.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnevan.games.songbac.SongBacSeat;

/**
 * Seat of the three-card poker tables (MAUBINH3), round the board as in the other dealer games.
 */
public class Poker3CardsSeat extends SongBacSeat {

    public Poker3CardsSeat(Context context) {
        super(context);
    }

    public Poker3CardsSeat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
