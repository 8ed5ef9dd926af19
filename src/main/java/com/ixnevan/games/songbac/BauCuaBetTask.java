package com.ixnevan.games.songbac;

final class BauCuaBetTask implements Runnable {
    final BauCuaActivity activity;
    final String playerId;

    BauCuaBetTask(BauCuaActivity baucuaactivity, String s) {
        super();
        activity = baucuaactivity;
        playerId = s;
    }

    public final void run() {
        // Blinks the border of a winning slot, and leaves it shown.
        activity.actionControls.highlightBetSlot(playerId, true, true);
    }
}
