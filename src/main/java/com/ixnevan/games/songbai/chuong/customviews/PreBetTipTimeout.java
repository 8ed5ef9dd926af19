package com.ixnevan.games.songbai.chuong.customviews;

/**
 * Three seconds after the pre-bet button was tapped: its tip is taken down, if it still shows.
 */
final class PreBetTipTimeout implements Runnable {
    final PreBetClickListener listener;

    PreBetTipTimeout(PreBetClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.controls.preBetPopup != null && listener.controls.preBetPopup.isShowing()) {
            listener.controls.preBetPopup.dismiss();
        }
    }
}
