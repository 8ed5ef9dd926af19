package com.ixnevan.games.songbac;

/**
 * Shows over the user's money what the user's bets won, zone by zone added up.
 */
final class ShowWinningsRunnable implements Runnable {
    final LongHoActivity activity;
    final int[] winnings;

    ShowWinningsRunnable(LongHoActivity activity, int[] winnings) {
        this.activity = activity;
        this.winnings = winnings;
    }

    public void run() {
        long sum = 0;
        for (int won : winnings) {
            sum += won;
        }
        if (sum > 0) {
            activity.chipController.showAmount(sum, activity.moneyText);
        }
    }
}
