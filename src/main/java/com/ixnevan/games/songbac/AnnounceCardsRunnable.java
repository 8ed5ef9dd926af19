package com.ixnevan.games.songbac;

import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.utils.Logger;

/**
 * Push 4, the dealer's word to the table: [text]; shown as the status line.
 */
final class AnnounceCardsRunnable implements Runnable {
    final XocDiaActivity activity;
    final BinaryMessage message;

    AnnounceCardsRunnable(XocDiaActivity activity, BinaryMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            String text = message.getString(0);
            if (text != null && text.length() > 0) {
                activity.showStatusText(text, true);
            }
        } catch (Exception e) {
            Logger.error("XocDiaActivity", e.getMessage(), e);
        }
    }
}
