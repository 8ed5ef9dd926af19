package com.ixnevan.games.songbaibj;

import com.ixnevan.games.songbai.BaCayActionListener;

/**
 * The Ba Cay Ga controls: 300 pays the fee and joins (the table's requestRoundResult), 306/307 turn
 * automatic joining on and off, as at a Ba Cay table.
 */
final class BaCayGaActionListener extends BaCayActionListener {

	BaCayGaActionListener(BaCayGaActivity activity) {
		super(activity);
	}
}
