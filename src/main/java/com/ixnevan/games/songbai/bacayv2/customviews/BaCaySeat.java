package com.ixnevan.games.songbai.bacayv2.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnevan.games.songbai.baicao.customviews.BaiCaoSeat;
import com.ixnevan.utils.MoneyFormat;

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

    /** Empties the seat between rounds: no cards, no card backs, out of the round. */
    public void clearSeat() {
        reset();
        setActive(false);
    }

    /** Back to the plain seat: the name instead of a result, no dealer mark. */
    public void resetState() {
        applyVisibilityState(0);
        updateName();
        setDealer(false);
    }

    /** The chips the player has put in this round, shown on the label; 0 shows the name. */
    public void setChips(long chips) {
        if (chips > 0) {
            setLabelText(MoneyFormat.formatAmount(chips));
        } else {
            updateName();
        }
    }

    /** Turns the player's cards face up. */
    public void showResult() {
        showAllCards();
    }
}
