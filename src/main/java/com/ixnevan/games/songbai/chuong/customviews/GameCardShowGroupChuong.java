/*
 * Lays out a Chuong hand as a row of card views. addCardInSize creates each card at large or
 * medium size and places it to the right of the cards already held. Every card gets the caller's
 * callback and a click listener, is added to the inherited container and cards list, and is then
 * animated in.
 */
package com.ixnevan.games.songbai.chuong.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.base.CardCallback;
import com.ixnevan.customviews.game.CardResources;
import com.ixnevan.customviews.game.CardView;
import com.ixnevan.customviews.game.GameCardShowGroup;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

public class GameCardShowGroupChuong extends GameCardShowGroup {

    public GameCardShowGroupChuong(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void addCardInSize(final Card card, final boolean grabbing, final CardCallback listener,
            final int size) {

        final CardView cardView = new CardView(getContext());
        final RelativeLayout.LayoutParams layoutParams;
        final int width;
        // 0 = large cards, 1 = medium cards
        switch (size) {
            // Size 0 uses large cards and size 1 medium; any other value returns before the view
            // is added, so the card is not shown and the callback is never attached.
            case 0:
                layoutParams = CardResources.createLargeCardParams(getContext());
                width = ViewUtils
                        .getDimensionPixelSize(getContext(), R.dimen.cardlarge_width);
                break;
            case 1:
                layoutParams = CardResources.createMediumCardParams(getContext());
                width = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardmed_width);
                break;
            default:
                return;
        }

        // Set listener track card received
        cardView.setListener(listener);
        cardView.setOnClickListener(new CardClickListener(this, cardView, card));

        // Make sure there is space between cards
        layoutParams.setMargins(
                    (width + ViewUtils.getDimensionPixelSize(getContext(), R.dimen.hidecardgroup_card_marginleft)) * cards.size(), 0, 0, 0);
        cardView.setLayoutParams(layoutParams);

        // Add animation
        Logger.info("GameCardShowGroup", "receiveCard chuong");
        container.addView(cardView);
        cards.add(cardView);
        // The animation starts only after the view is in both the container and the list.
        cardView.setCardAnimated(card, true, grabbing);
    }
}
