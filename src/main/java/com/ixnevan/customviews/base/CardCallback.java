package com.ixnevan.customviews.base;

/**
 * Told when a card has reached its place on the table: the move or flip is over and the card
 * shows what it should.
 */
public interface CardCallback {
    void onFinished();
}
