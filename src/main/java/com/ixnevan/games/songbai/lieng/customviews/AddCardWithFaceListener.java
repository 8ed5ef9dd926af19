package com.ixnevan.games.songbai.lieng.customviews;

/**
 * Card callback of a card shown on a Lieng seat face up or face down. The seat has already taken
 * one back off when it added the card, so nothing is left to do (as AddCardListener).
 */
final class AddCardWithFaceListener extends AddCardListener {

    AddCardWithFaceListener(LiengSeat seat) {
        super(seat);
    }
}
