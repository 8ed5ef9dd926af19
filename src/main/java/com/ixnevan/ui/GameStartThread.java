/*
 * Background thread that holds back opening a table until enterGameRequested is set. It then shows
 * the loading dialog and calls superOpenGameTable with the stored code, table name, rule id, trial
 * flag and bet limit.
 */
package com.ixnevan.ui;

final class GameStartThread extends Thread {
    final LobbyActivity_v2 activity;
    final String gameCode;
    final String tableName;
    final int ruleId;
    final boolean isPlayNowTrial;
    final int betLimit;

    GameStartThread(LobbyActivity_v2 activity, String gameCode, String tableName, int ruleId, boolean isPlayNowTrial, int betLimit) {
        this.activity = activity;
        this.gameCode = gameCode;
        this.tableName = tableName;
        this.ruleId = ruleId;
        this.isPlayNowTrial = isPlayNowTrial;
        this.betLimit = betLimit;
    }

    @Override
    public final void run() {
        // It waits only if the flag is still false once the lock is held, so whoever sets the flag
        // must notify on the same activity object. An interrupt is printed and the table is still
        // opened.
        synchronized (activity) {
            if (!activity.enterGameRequested) {
                try {
                    activity.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        activity.showLoadingDialog(true);
        activity.superOpenGameTable(this.gameCode, this.tableName, this.ruleId, this.isPlayNowTrial, this.betLimit);
    }

}
