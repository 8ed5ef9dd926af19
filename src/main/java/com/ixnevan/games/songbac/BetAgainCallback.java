package com.ixnevan.games.songbac;

/**
 * The reply to one zone of the last round's bets placed again.
 */
final class BetAgainCallback extends BetCallback {

    BetAgainCallback(LongHoActivity activity) {
        super(activity);
    }
}
