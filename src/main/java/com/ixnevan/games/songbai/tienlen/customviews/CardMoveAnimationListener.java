/*
 * Carries the state of one card's move animation within a group. When that animation ends, it
 * posts a CardMoveEndRunnable to the controller's handler, so that placement runs later through
 * the handler instead of inside the animation callback. The fields are read there: index and cards
 * decide whether this was the group's last card, and params, layout, position and callback are
 * passed on to placeCardGroup.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.ixnevan.customviews.base.ChipCallback;
import com.ixnevan.object.Card;

final class CardMoveAnimationListener implements Animation.AnimationListener {

	final GameCardControllerTienLen controller;
	/**
	 * Position of this card in cards; only the listener whose index is cards.length - 1 leads to
	 * the group being placed.
	 */
	final int index;
	final Card[] cards;
	final android.widget.RelativeLayout.LayoutParams params;
	final LinearLayout layout;
	final int[] position;
	final ChipCallback callback;
	
	CardMoveAnimationListener(GameCardControllerTienLen controller, int index, Card[] cards, android.widget.RelativeLayout.LayoutParams params, LinearLayout layout, int[] position, ChipCallback callback) {
		this.controller = controller;
		this.index = index;
		this.cards = cards;
		this.params = params;
		this.layout = layout;
		this.position = position;
		this.callback = callback;
	}
		
	@Override
	public final void onAnimationEnd(Animation animation) {
		controller.handler.post(new CardMoveEndRunnable(this));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}

}
