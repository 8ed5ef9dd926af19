package com.ixnevan.customviews.base;

/**
 * Told when the cards opened in the middle of the table (the shared cards) all show their faces.
 */
public interface CenterCardCallback {
    void onCardsOpened();
}
