/*
 * Posted when a card's move animation ends; only the group's last card (index cards.length - 1,
 * e.g. index 2 of 3 cards) calls placeCardGroup.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

final class CardMoveEndRunnable implements Runnable {

	final CardMoveAnimationListener listener;
	
	CardMoveEndRunnable(CardMoveAnimationListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		if (listener.index == listener.cards.length - 1) {
			// finish
			
			GameCardControllerTienLen.placeCardGroup(listener.controller, listener.params, listener.layout, listener.position, listener.callback);
		}
	}

}
