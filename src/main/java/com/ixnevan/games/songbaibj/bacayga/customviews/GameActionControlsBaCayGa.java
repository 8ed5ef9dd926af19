package com.ixnevan.games.songbaibj.bacayga.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnevan.games.songbai.bacayv2.customviews.GameActionControlsBaCay;
import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;

/**
 * Ba Cay Ga controls: the join fee on the confirm button. Mode 509 offers to pay it and join, 510
 * (not at the table's round) hides it.
 */
public class GameActionControlsBaCayGa extends GameActionControlsBaCay {
	/** Set while the fee is offered and not yet paid. */
	public boolean joinPending = false;
	protected long joinFee = 0;

	public GameActionControlsBaCayGa(Context context, AttributeSet attrs) {
		super(R.layout.game_controls_bacay, context, attrs);
	}

	public void setJoinFee(long fee) {
		joinFee = fee;
		confirmButton.setText(getContext().getString(R.string.bacayga_join_fee, MoneyFormat.formatAmount(fee)));
	}

	@Override
	public void setMode(int mode) {
		super.setMode(mode);
		if (mode == 509) {
			resetButtons();
		} else if (mode == 510) {
			hideButtons();
		}
	}
}
