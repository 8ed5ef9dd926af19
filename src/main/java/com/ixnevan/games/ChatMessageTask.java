package com.ixnevan.games;

import com.ixnevan.customviews.SeatGeneral;

/**
 * Shows a chat line as a bubble over the sender's seat.
 */
final class ChatMessageTask implements Runnable {
    final GameActivity activity;
    final SeatGeneral seat;
    final String message;

    ChatMessageTask(GameActivity activity, SeatGeneral seat, String message) {
        this.activity = activity;
        this.seat = seat;
        this.message = message;
    }

    @Override
    public final void run() {
        this.activity.chatController.showChatMessage(this.seat, this.message,
                this.activity.getWindowManager().getDefaultDisplay());
    }
}
