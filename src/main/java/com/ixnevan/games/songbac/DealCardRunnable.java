package com.ixnevan.games.songbac;

import com.ixnevan.object.Card;

/**
 * Deals card i of the result: 0 to the dragon, 1 to the tiger, from the shoe.
 */
class DealCardRunnable implements Runnable {
    final LongHoActivity activity;
    final Card[] cards;
    final int index;

    DealCardRunnable(LongHoActivity activity, Card[] cards, int index) {
        this.activity = activity;
        this.cards = cards;
        this.index = index;
    }

    public void run() {
        int target = Math.min(index + 1, activity.resultCardViews.size() - 1);
        activity.cardController.dealCard(activity.boxCard2, activity.resultCardViews.get(target), cards[index]);
    }
}
