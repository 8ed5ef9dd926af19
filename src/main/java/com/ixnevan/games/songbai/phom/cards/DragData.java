package com.ixnevan.games.songbai.phom.cards;

/**
 * What a card dragged out of a hand carries to the place it is dropped on: the card itself
 * (com.ixnevan.object.Card is one).
 */
public interface DragData {
}
