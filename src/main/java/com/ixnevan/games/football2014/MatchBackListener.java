package com.ixnevan.games.football2014;

/**
 * The back button closes the match screen.
 */
final class MatchBackListener extends BackClickListener {

    MatchBackListener(MatchActivity activity) {
        super(activity);
    }
}
