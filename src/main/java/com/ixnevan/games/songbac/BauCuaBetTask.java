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
        // Removes the player from the action controls with their bet areas, then from the info
        // board.
        activity.actionControls.removePlayer(playerId, true, activity.betAreas);
        activity.infoBoard.removePlayer(playerId);
    }
}
