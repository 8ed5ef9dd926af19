package com.ixnevan.games.football2014;

/**
 * The back button closes the bet form.
 */
class BetBackListener extends BackClickListener {

    BetBackListener(MatchBetActivity activity) {
        super(activity);
    }
}
