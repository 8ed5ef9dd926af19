/*
 * Redraws a card view's face when an animation on it ends; start and repeat events are ignored, so
 * the face changes only after the motion completes.
 */
package com.ixnevan.games.songbac.baccarat.customviews;

import android.view.animation.Animation;

import com.ixnevan.customviews.game.CardView;

final class CardAnimationEndListener implements Animation.AnimationListener
{
	@Override
	public final void onAnimationStart(Animation animation)
	{
		// Do nothing
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		cardView.refreshFace();
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
		// Do nothing
	}

	// Constructor
	CardAnimationEndListener(GameCardControllerBaccarat controller, CardView cardView)
	{
		this.controller = controller;
		this.cardView = cardView;
	}

	// Objects from owner class
	final GameCardControllerBaccarat controller;
	final CardView cardView;
}
