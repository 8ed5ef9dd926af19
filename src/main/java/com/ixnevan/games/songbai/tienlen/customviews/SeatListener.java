package com.ixnevan.games.songbai.tienlen.customviews;

/**
 * Declares no methods; implementing it adds no behaviour by itself.
 */
public interface SeatListener {
}
