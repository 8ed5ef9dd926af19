package com.ixnevan.games.songbai.chuong.customviews;

import android.view.View;

import com.ixnevan.customviews.game.CardView;
import com.ixnevan.object.Card;

/**
 * Passes a tap on a card of a Chuong seat's shown group to the group's card listener, if one is set.
 */
final class CardClickListener implements View.OnClickListener {
    final GameCardShowGroupChuong group;
    final CardView view;
    final Card card;

    CardClickListener(GameCardShowGroupChuong group, CardView view, Card card) {
        this.group = group;
        this.view = view;
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        if (group.cardListener != null) {
            group.cardListener.onCardClicked(view, card);
        }
    }
}
