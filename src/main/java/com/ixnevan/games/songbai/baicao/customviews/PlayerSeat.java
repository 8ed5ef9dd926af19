/*
 * Seat for the local BaiCao player. It adds dealt cards to cardShowGroup through a
 * SeatCardCallback, can record them in cards, then lowers the pending count. It also swaps in the
 * user seat layout.
 */
package com.ixnevan.games.songbai.baicao.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnevan.object.Card;
import com.ixnevan.ui.R;

public class PlayerSeat extends BaiCaoSeat {
    public PlayerSeat(Context context) {
        super(context);
    }

    public PlayerSeat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final synchronized void addCardWithAnimation(Card card, boolean share, boolean remember) {
        // A shared card that is hidden or already held returns early, which skips both the add and
        // decrementPending.
        if (share && (card.isHidden() || hasCard(card))) {
            return;
        }
        cardShowGroup.addCardInSize(card, share, new SeatCardCallback(this), 0);
        if (remember) {
            cards.add(card);
        }
        decrementPending();
    }

    @Override
    protected final void applyLayoutParams() {
        super.applyLayoutParams();
        // This is assigned after the parent call, so it replaces whatever layoutId the parent set.
        layoutId = R.layout.game_baicao_seat_user;
    }
}
