/*
 * Seat for the local BaCay player. It adds dealt cards to cardShowGroup through a
 * SeatCardCallback, can record them in cards, and lowers the seat's pending count after each add.
 * It also swaps in the user seat layout.
 */
package com.ixnevan.games.songbai.bacayv2.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnevan.object.Card;
import com.ixnevan.ui.R;

public class PlayerSeat extends BaCaySeat {
    public PlayerSeat(final Context mContext) {
        super(mContext);
    }

    public PlayerSeat(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final synchronized void addCardWithAnimation(Card card, boolean share, boolean addToPlayer) {
        // A shared card that is hidden or already held returns here, before the add, the record
        // step and decrementPending.
        if (share && (card.isHidden() || hasCard(card))) {
            return;
        }
        // The final argument is 1 here; the BaiCao PlayerSeat passes 0 at the same spot.
        cardShowGroup.addCardInSize(card, share, new SeatCardCallback(this), 1);
        if (addToPlayer) {
            cards.add(card);
        }
        decrementPending();
    }

    @Override
    protected final void applyLayoutParams() {
        super.applyLayoutParams();
        // Set after super.applyLayoutParams(), so this layout wins over the one the parent picks.
        layoutId = R.layout.game_baicao_seat_user;
    }
}
