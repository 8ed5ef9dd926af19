package com.ixnevan.games.songbai.lieng.customviews;

import com.ixnevan.customviews.BetMoney;

/**
 * One player's bet on the table: the amount, the seat it belongs to and the chip view showing it
 * (GameChipControllerLieng keeps one per player).
 */
final class ChipHolder {
    final GameChipControllerLieng controller;
    String key;
    long amount;
    int seatIndex;
    BetMoney betMoney;

    ChipHolder(GameChipControllerLieng controller) {
        this.controller = controller;
    }
}
