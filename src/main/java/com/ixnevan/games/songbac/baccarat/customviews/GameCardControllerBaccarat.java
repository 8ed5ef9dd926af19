package com.ixnevan.games.songbac.baccarat.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.game.CardResources;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;

/**
 * Shows the Baccarat hands as Long Ho's controller shows its cards: up to three cards for the
 * player (side 0) and three for the banker (side 1), each turned up with the show animation.
 */
public class GameCardControllerBaccarat extends RelativeLayout {

	public static final int PLAYER = 0;
	public static final int BANKER = 1;

	private final ImageView[][] cardViews = new ImageView[2][3];

	public GameCardControllerBaccarat(Context context) {
		super(context);
	}

	public GameCardControllerBaccarat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		cardViews[PLAYER][0] = (ImageView) findViewById(R.id.baccarat_player_card_1);
		cardViews[PLAYER][1] = (ImageView) findViewById(R.id.baccarat_player_card_2);
		cardViews[PLAYER][2] = (ImageView) findViewById(R.id.baccarat_player_card_3);
		cardViews[BANKER][0] = (ImageView) findViewById(R.id.baccarat_banker_card_1);
		cardViews[BANKER][1] = (ImageView) findViewById(R.id.baccarat_banker_card_2);
		cardViews[BANKER][2] = (ImageView) findViewById(R.id.baccarat_banker_card_3);
	}

	/** Turns up a side's hand; places beyond the hand stay hidden. */
	public final void showHand(int side, Card[] cards) {
		for (int i = 0; i < cardViews[side].length; i++) {
			ImageView view = cardViews[side][i];
			if (i < cards.length) {
				CardResources.getInstance();
				view.setImageResource(CardResources.getCardResId(cards[i]));
				view.setVisibility(View.VISIBLE);
				view.startAnimation(ViewAnimations.createShowAnimation(getContext()));
			} else {
				view.setVisibility(View.INVISIBLE);
			}
		}
	}

	/** Hides both hands for a new round. */
	public final void reset() {
		for (ImageView[] side : cardViews) {
			for (ImageView view : side) {
				view.clearAnimation();
				view.setVisibility(View.INVISIBLE);
			}
		}
	}
}
