package com.ixnevan.games.songbai.phom.cards;

/**
 * One cell of a hand (CardArray): a card view that can be tapped, selected and dragged.
 */
public interface CardItem {
}
