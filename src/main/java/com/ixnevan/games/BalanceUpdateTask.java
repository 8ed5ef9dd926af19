package com.ixnevan.games;

/**
 * A new balance of the user from a reply: stored and shown on the user's seat (updateBalance).
 */
final class BalanceUpdateTask implements Runnable {
    final GameActivity activity;
    final long balance;

    BalanceUpdateTask(GameActivity activity, long balance) {
        this.activity = activity;
        this.balance = balance;
    }

    @Override
    public final void run() {
        this.activity.updateBalance(this.balance);
    }
}
