/*
 * Updates the table when a player's turn event arrives. It refreshes every seat for the current
 * user or one slot for another seated player, then sets the status text. If the event is for the
 * player whose turn it is, it hands over to handleTurn.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

final class BaccaratTurnUpdate implements Runnable {

    final BaccaratActivity activity;
    final String playerId;
    final String message;

    BaccaratTurnUpdate(BaccaratActivity activity, String playerId, String message) {
        super();
        this.activity = activity;
        this.playerId = playerId;
        this.message = message;
    }

    public final void run() {
        int playerslotIndex = activity.findSlotIndex(playerId);
        // isMine is 1 when the current user has a seat and 0 otherwise.
        int isMine = activity.seats.containsKey(activity.getCurrentPlayer().name) ? 1 : 0;
        if (playerId.equals(activity.getCurrentPlayer().name)) {
            activity.refreshSeats();
        } else if (playerslotIndex != -1) {
            activity.updateSlot(playerslotIndex, isMine);
        }
        activity.setStatusText(message);
        Logger.debug("BaccaratActivity", "SBI7: " + activity.turnPlayerId + " " + playerId);
        // turnPlayerId must be non-null here; handleTurn runs only when it equals this event's
        // player.
        if (activity.turnPlayerId.equals(playerId)) {
            try {
                activity.handleTurn();
            } catch (GameException e) {
                Logger.error("BaccaratActivity", e.getMessage(), e);
            }
        }
    }
}
