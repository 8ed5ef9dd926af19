package com.ixnevan.games.songbai.bacayv2.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnevan.games.songbai.baicao.customviews.BaiCaoSeat;

/**
 * Seat of the Ba Cay tables (BACAY, BACAYGA): three cards against the banker, placed on the same
 * nine-seat ring and shown as a Bai Cao seat.
 */
public class BaCaySeat extends BaiCaoSeat {

    public BaCaySeat(Context context) {
        super(context);
    }

    public BaCaySeat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
