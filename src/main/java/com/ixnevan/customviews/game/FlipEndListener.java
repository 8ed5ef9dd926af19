package com.ixnevan.customviews.game;

import android.view.animation.Animation;

/**
 * Ends the first half of a card's flip, edge-on: the second half, turning to the face, is posted.
 */
final class FlipEndListener implements Animation.AnimationListener
{
    final CardView card;

    FlipEndListener(CardView card)
    {
        this.card = card;
    }

    public final void onAnimationEnd(Animation animation)
    {
        // Side 0 is the face.
        card.post(new CardFlipTask(card, 0));
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }
}
