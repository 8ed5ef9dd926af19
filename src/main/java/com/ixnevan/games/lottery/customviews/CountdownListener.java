package com.ixnevan.games.lottery.customviews;

/**
 * Told by the result header when the results of another time are wanted: another day was chosen,
 * or the countdown to the draw ran out.
 */
public interface CountdownListener {
    void onTimeUpdate(long time);
}
