package com.ixnevan.games.songbai.xito.customviews;

/**
 * Told when a card dealt to a Xito seat has landed face up.
 */
public interface CardDealListener {
    void onCardDealt(XitoSeat seat);
}
