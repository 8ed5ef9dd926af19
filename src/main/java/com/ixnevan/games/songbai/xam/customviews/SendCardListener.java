package com.ixnevan.games.songbai.xam.customviews;

import com.ixnevan.object.Card;

/**
 * Told when the player sends a card from the hand by dragging it onto the send zone of the Xam
 * seat.
 */
public interface SendCardListener {
    void onSendCard(Card card);
}
