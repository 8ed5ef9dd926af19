package com.ixnevan.games.songbac.sicbo.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnevan.games.songbac.SongBacSeat;

/**
 * Seat of the Sic Bo tables, round the board as in the other dealer games.
 */
public class SicboSeat extends SongBacSeat {

    public SicboSeat(Context context) {
        super(context);
    }

    public SicboSeat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
