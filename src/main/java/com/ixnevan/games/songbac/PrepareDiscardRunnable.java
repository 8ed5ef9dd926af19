package com.ixnevan.games.songbac;

import android.view.View;
import com.ixnevan.ui.R;

/**
 * Tells how many cards are burnt from the new shoe.
 */
final class PrepareDiscardRunnable implements Runnable {
    final LongHoActivity activity;
    final int cardCount;

    PrepareDiscardRunnable(LongHoActivity activity, int cardCount) {
        this.activity = activity;
        this.cardCount = cardCount;
    }

    public void run() {
        activity.statusText.setText(activity.getString(R.string.longho_burn_cards, cardCount));
        activity.statusText.setVisibility(View.VISIBLE);
    }
}
