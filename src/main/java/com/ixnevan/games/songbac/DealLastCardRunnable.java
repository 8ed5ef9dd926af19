package com.ixnevan.games.songbac;

import com.ixnevan.object.Card;

/**
 * The last card of the result, which decides the winning zone.
 */
final class DealLastCardRunnable extends DealCardRunnable {
    final int winCount;

    DealLastCardRunnable(LongHoActivity activity, Card[] cards, int index, int winCount) {
        super(activity, cards, index);
        this.winCount = winCount;
    }

    @Override
    public final void run() {
        super.run();
        activity.winKey = String.valueOf(winCount);
    }
}
