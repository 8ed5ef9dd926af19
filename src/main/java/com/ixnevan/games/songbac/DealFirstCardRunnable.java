package com.ixnevan.games.songbac;

import com.ixnevan.object.Card;

/**
 * The first card of the result: the last round's marks go before it is dealt.
 */
final class DealFirstCardRunnable extends DealCardRunnable {

    DealFirstCardRunnable(LongHoActivity activity, Card[] cards, int index) {
        super(activity, cards, index);
    }

    @Override
    public final void run() {
        LongHoActivity.resetResultImages(activity);
        super.run();
    }
}
