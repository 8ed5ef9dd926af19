package com.ixnevan.customviews.game;

import android.view.animation.Animation;

/**
 * Ends the slide of a card that moves one place along its row after a card before it was
 * removed: the card is laid out at its new place (CardLayoutTask) on the view's handler.
 */
final class CardAnimationListener implements Animation.AnimationListener
{
    final ArrayCard arrayCard;
    final CardView cardView;

    CardAnimationListener(ArrayCard arrayCard, CardView cardView)
    {
        this.arrayCard = arrayCard;
        this.cardView = cardView;
    }

    public final void onAnimationEnd(Animation animation)
    {
        cardView.clearAnimation();
        arrayCard.handler.post(new CardLayoutTask(this));
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }
}
