/*
 * Runnable that finishes a card flip on a CardView. It picks the face image or the back image for
 * the target side, then starts a 300 ms decelerating Flip3DAnimation that pivots on the card's
 * centre, with a FlipCompleteListener built from this task.
 */
package com.ixnevan.customviews.game;

import android.view.animation.DecelerateInterpolator;

import com.ixnevan.customviews.game.anim.Flip3DAnimation;
import com.ixnevan.ui.R;

final class CardFlipTask implements Runnable
{
    final CardView card;
    /***
     * Side to flip to: 0 for the face, 1 for the back
     */
    private final int side;

    public CardFlipTask(CardView card, int side)
    {
        this.card = card;
        this.side = side;
    }

    public final void run()
    {
        // The pivot is half the layout-param size, e.g. a width of 120 gives centerX 60, so the
        // card's params must be set before run.
        float centerX = this.card.getLayoutParams().width / 2.0f;
        float centerY = this.card.getLayoutParams().height / 2.0f;
        Flip3DAnimation rotation;
        switch (this.side)
        {
            case 0:
                //set image resource to front of card b/f animation
                CardResources.getInstance();
                // The getInstance() call above fills the shared resource table on first use;
                // without it getCardResId would return the hidden image.
                this.card.setFaceResource(CardResources.getCardResId(card.card));
                rotation = new Flip3DAnimation(90.0f, 0.0f, centerX, centerY, 70.0f, false);
                break;
            case 1:
                //set image resource to back of card b/f animation
                this.card.setFaceResource(R.drawable.game_card_hide_l);
                rotation = new Flip3DAnimation(90.0f, 180.0f, centerX, centerY, 70.0f, false);
                break;

            // Any side other than 0 or 1 returns without changing the image or starting an
            // animation.
            default:
                return;
        }
        rotation.setDuration(300L);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new DecelerateInterpolator());
        rotation.setAnimationListener(new FlipCompleteListener(this));
        this.card.startAnimation(rotation);
    }
}
