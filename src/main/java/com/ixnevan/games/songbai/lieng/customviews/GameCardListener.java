package com.ixnevan.games.songbai.lieng.customviews;

import com.ixnevan.customviews.game.CardView;
import com.ixnevan.object.Card;

/**
 * Told when the player taps one of the cards a seat shows.
 */
public interface GameCardListener {
    void onCardClicked(CardView view, Card card);
}
