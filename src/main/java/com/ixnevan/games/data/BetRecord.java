package com.ixnevan.games.data;

import java.io.Serializable;

/**
 * Bets on one slot of a dealer game's board (Bau Cua, Xoc Dia, Long Ho, Baccarat): the slot key,
 * the slot's payout ratio, everyone's chips on it and the user's own chips. In a bet message the
 * record carries one player's change of bet in totalAmount, -1 marking the fields it does not carry.
 */
public class BetRecord implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Slot key, e.g. "1" (crab) in Bau Cua or "EVEN" in Xoc Dia. */
	public String key;
	/** Payout ratio of the slot (n in "1 : n"). */
	public int ratio;
	/** All players' chips on the slot. */
	public long totalAmount;
	/** The user's own chips on the slot. */
	public long myAmount;

	public BetRecord(String key, int ratio, long totalAmount, long myAmount) {
		this.key = key;
		this.ratio = ratio;
		this.totalAmount = totalAmount;
		this.myAmount = myAmount;
	}
}
