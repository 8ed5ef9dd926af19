package com.ixnevan.games.songbac.longho.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.game.CardResources;
import com.ixnevan.object.Card;

/**
 * Deals the Long Ho cards: a card flies from the shoe to the dragon's or the tiger's place and is
 * turned up there; burnt cards fly from the shoe to the discard pile.
 */
public class GameCardControllerLongHo extends RelativeLayout {

	private static final long DEAL_DURATION = 400L;
	private WindowManager windowManager;

	public GameCardControllerLongHo(Context context) {
		super(context);
	}

	public GameCardControllerLongHo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setWindowManager(WindowManager windowManager) {
		this.windowManager = windowManager;
	}

	/** Turns the card up on the target, flying from the shoe. */
	public final void dealCard(View shoe, ImageView target, Card card) {
		CardResources.getInstance();
		target.setImageResource(CardResources.getCardResId(card));
		moveFrom(shoe, target);
	}

	/** A face-down card flies from the shoe to the discard pile. */
	public final void burnCard(View shoe, View pile) {
		moveFrom(shoe, pile);
	}

	private void moveFrom(View from, View to) {
		if(from == null || to == null) {
			return;
		}
		int[] start = new int[2];
		int[] end = new int[2];
		from.getLocationOnScreen(start);
		to.getLocationOnScreen(end);
		TranslateAnimation move = new TranslateAnimation(start[0] - end[0], 0, start[1] - end[1], 0);
		move.setDuration(DEAL_DURATION);
		move.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
		to.startAnimation(move);
	}
}
