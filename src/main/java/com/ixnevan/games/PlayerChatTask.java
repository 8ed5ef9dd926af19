package com.ixnevan.games;

/**
 * A chat line that came with an EVENT array: shown like any table chat (onText).
 */
final class PlayerChatTask implements Runnable {
    final GameActivity activity;
    final String senderId;
    final String message;

    PlayerChatTask(GameActivity activity, String senderId, String message) {
        this.activity = activity;
        this.senderId = senderId;
        this.message = message;
    }

    @Override
    public final void run() {
        this.activity.onText(this.senderId, this.message);
    }
}
