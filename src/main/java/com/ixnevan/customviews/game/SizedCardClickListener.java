package com.ixnevan.customviews.game;

import com.ixnevan.object.Card;

/**
 * Passes a tap on a card added at a given size to the group's card listener, if one is set.
 * The same handling as CardClickListener2.
 */
final class SizedCardClickListener extends CardClickListener2
{
    SizedCardClickListener(GameCardShowGroup group, CardView view, Card card)
    {
        super(group, view, card);
    }
}
