package com.ixnevan.customviews.game;

import android.view.View;

import com.ixnevan.object.Card;

/**
 * Passes a tap on a card of a show group to the group's card listener, if one is set.
 */
class CardClickListener2 implements View.OnClickListener
{
    final GameCardShowGroup group;
    final CardView view;
    final Card card;

    CardClickListener2(GameCardShowGroup group, CardView view, Card card)
    {
        this.group = group;
        this.view = view;
        this.card = card;
    }

    public final void onClick(View v)
    {
        if (group.cardListener != null)
        {
            group.cardListener.onCardClicked(view, card);
        }
    }
}
