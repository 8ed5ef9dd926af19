package com.ixnevan.customviews.game;

import android.view.animation.Animation;

/**
 * Ends a card's flip: the card's listener is told the card is in place.
 */
final class FlipCompleteListener implements Animation.AnimationListener
{
    final CardFlipTask task;

    FlipCompleteListener(CardFlipTask task)
    {
        this.task = task;
    }

    public final void onAnimationEnd(Animation animation)
    {
        if (task.card.listener != null)
        {
            task.card.listener.onFinished();
        }
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }
}
