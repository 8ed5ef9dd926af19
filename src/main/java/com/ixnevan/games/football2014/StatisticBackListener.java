package com.ixnevan.games.football2014;

/**
 * The back button closes the statistic screen.
 */
final class StatisticBackListener extends BackClickListener {

    StatisticBackListener(StatisticActivity activity) {
        super(activity);
    }
}
