/*
 * Show group variant that overlaps medium cards by a fixed step and adds them without a click
 * listener.
 */
package com.ixnevan.customviews.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.base.CardCallback;
import com.ixnevan.object.Card;
import com.ixnevan.utils.Logger;

public class GameCardShowGroupXito extends GameCardShowGroup {

	public GameCardShowGroupXito(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void addCardWithFace(Card newCard, boolean showFace,
			CardCallback cardCallback) {
		CardView cardView = new CardView(getContext());
		RelativeLayout.LayoutParams cardParams = CardResources
				.createMediumCardParams(getContext());

		cardView.setListener(cardCallback);

		// The step is a raw 44 pixels per card, not density-scaled, e.g. the fourth card sits 132
		// pixels from the left.
		int leftPadding = 44 * cards.size();
		cardParams.setMargins(leftPadding, 0, 0, 0);
		cardView.setLayoutParams(cardParams);
		Logger.log("GameCardShowGroup", "receiveCard xito");
		container.addView(cardView);
		cards.add(cardView);

		// showFace true flips to the face; false shows the face immediately and notifies the
		// callback.
		cardView.setCardWithFlip(newCard, showFace);
	}
}
