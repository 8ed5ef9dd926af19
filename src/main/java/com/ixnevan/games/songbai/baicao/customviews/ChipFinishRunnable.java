/*
 * Runs when a chip transfer finishes. It passes the stored amount to the transfer's callback, if
 * one was given, then sets the target seat's cash to the stored value.
 */
package com.ixnevan.games.songbai.baicao.customviews;

final class ChipFinishRunnable implements Runnable {
    final ChipTransferState target;

    ChipFinishRunnable(ChipTransferState chiptransferstate) {
        target = chiptransferstate;
    }

    @Override
    public final void run() {
        if (target.callback != null) {
            target.callback.onTransferred(target.amount);
        }
        target.seat.setCash(target.cash);
    }
}
