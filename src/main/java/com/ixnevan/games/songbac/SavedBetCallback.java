package com.ixnevan.games.songbac;

/**
 * The reply to one zone of the board's bets placed again.
 */
final class SavedBetCallback extends BetCallback {

    SavedBetCallback(LongHoActivity activity) {
        super(activity);
    }
}
