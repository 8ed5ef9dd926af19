package com.ixnevan.games.songbai.chuong.customviews;

/**
 * Three seconds after the 2x button was tapped: its tip is taken down, if it still shows.
 */
final class Bet2xTipTimeout implements Runnable {
    final Bet2xClickListener listener;

    Bet2xTipTimeout(Bet2xClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.controls.bet2xPopup != null && listener.controls.bet2xPopup.isShowing()) {
            listener.controls.bet2xPopup.dismiss();
        }
    }
}
