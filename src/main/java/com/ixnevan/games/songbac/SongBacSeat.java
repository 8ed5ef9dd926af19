package com.ixnevan.games.songbac;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.ui.R;

/**
 * Seat of the dealer games (Bau Cua, Xoc Dia, Long Ho, Baccarat): a player, or the house dealer,
 * round the betting board. Its layout is the same at every place.
 */
public class SongBacSeat extends SeatGeneral {

    public SongBacSeat(Context context) {
        super(context);
        this.layoutId = R.layout.game_songbac_seat;
        this.rebuildView();
    }

    public SongBacSeat(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.layoutId = R.layout.game_songbac_seat;
        this.rebuildView();
    }

    /**
     * Shows a fixed picture in place of the player's avatar (the house dealer's).
     */
    public final void setAvatar(int resId) {
        this.avatarView.setImageResource(resId);
    }
}
