package com.ixnevan.games.songbac;

import android.view.View;
import com.ixnevan.customviews.game.CardResources;
import com.ixnevan.object.Card;

/**
 * The cut card of a new shoe is turned up; its value is how many cards are burnt.
 */
final class ShowCardRunnable implements Runnable {
    final LongHoActivity activity;
    final Card card;

    ShowCardRunnable(LongHoActivity activity, Card card) {
        this.activity = activity;
        this.card = card;
    }

    public void run() {
        CardResources.getInstance();
        activity.trashResultCards.setImageResource(CardResources.getCardResId(card));
        activity.trashResultCards.setVisibility(View.VISIBLE);
    }
}
