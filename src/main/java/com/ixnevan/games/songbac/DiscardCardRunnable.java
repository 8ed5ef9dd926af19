package com.ixnevan.games.songbac;

import com.ixnevan.utils.Logger;

/**
 * Burns one card: it flies from the shoe to the discard pile, and the shoe holds one less.
 */
final class DiscardCardRunnable implements Runnable {
    final LongHoActivity activity;
    final int position;
    final int cardCount;
    final int index;

    DiscardCardRunnable(LongHoActivity activity, int position, int cardCount, int index) {
        this.activity = activity;
        this.position = position;
        this.cardCount = cardCount;
        this.index = index;
    }

    public void run() {
        activity.cardController.burnCard(activity.boxCard1, activity.trashResultCards);
        try {
            int left = Integer.parseInt(activity.remainCardText.getText().toString());
            LongHoActivity.callUpdateRemainCards(activity, Math.max(left - 1, 0));
        } catch (NumberFormatException e) {
            Logger.error("LongHoActivity", "Error@DiscardCard: " + e.getMessage(), e);
        }
    }
}
