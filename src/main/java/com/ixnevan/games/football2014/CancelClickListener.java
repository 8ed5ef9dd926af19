package com.ixnevan.games.football2014;

/**
 * Cancel closes the bet form without betting, as the back button does.
 */
final class CancelClickListener extends BetBackListener {

    CancelClickListener(MatchBetActivity activity) {
        super(activity);
    }
}
