package com.ixnevan.customviews.game;

import android.view.View;

/**
 * Passes a tap on a card of an ArrayCard to the view's card listener, if one is set.
 */
final class CardClickListener implements View.OnClickListener
{
    final ArrayCard arrayCard;
    final CardView view;

    CardClickListener(ArrayCard arrayCard, CardView view)
    {
        this.arrayCard = arrayCard;
        this.view = view;
    }

    public final void onClick(View v)
    {
        if (arrayCard.listener != null)
        {
            arrayCard.listener.onCardClicked(view, view.getCard());
        }
    }
}
