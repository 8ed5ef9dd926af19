package com.ixnevan.utils;

/**
 * Raised by the game screens and their views when a table, seat or card state cannot be handled
 * (a view missing from the layout, a card the hand does not hold, a listener not yet set).
 */
public class GameException extends Exception {
    private static final long serialVersionUID = 1L;

    public GameException(String message) {
        super(message);
    }
}
