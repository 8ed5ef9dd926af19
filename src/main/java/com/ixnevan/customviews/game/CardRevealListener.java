package com.ixnevan.customviews.game;

import android.view.animation.Animation;

/**
 * Ends the scale-in of a newly added card by starting its flip.
 */
final class CardRevealListener implements Animation.AnimationListener
{

	/**
	 * Card view to flip once the animation ends
	 */
	final CardView card;

	/**
	 * The group the card was added to
	 */
	final GameCardShowGroup group;

	CardRevealListener(GameCardShowGroup games, CardView view)
	{
		group = games;
		card = view;
	}

	public final void onAnimationEnd(Animation animation)
	{
		// Does nothing if the card view holds no card.
		card.flipToFace();
		return;
	}

	public final void onAnimationRepeat(Animation animation)
	{
		return;
	}

	public final void onAnimationStart(Animation animation)
	{
		return;
	}
}
