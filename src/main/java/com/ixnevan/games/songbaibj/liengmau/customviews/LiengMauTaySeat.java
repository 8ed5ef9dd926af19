package com.ixnevan.games.songbaibj.liengmau.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnevan.games.songbai.lieng.customviews.LiengSeat;

/**
 * Seat of the Lieng Mau Tay tables, shown as a Lieng seat on the same nine-seat ring.
 */
public class LiengMauTaySeat extends LiengSeat {

    public LiengMauTaySeat(Context context) {
        super(context);
    }

    public LiengMauTaySeat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
