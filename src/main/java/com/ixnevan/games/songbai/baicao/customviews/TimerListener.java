package com.ixnevan.games.songbai.baicao.customviews;

/**
 * Told when a TimeCounterMessage's countdown has run out (not when it is stopped).
 */
public interface TimerListener {
    void onTimerEnd();
}
