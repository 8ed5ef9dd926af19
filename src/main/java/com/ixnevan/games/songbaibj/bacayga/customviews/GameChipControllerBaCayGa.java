package com.ixnevan.games.songbaibj.bacayga.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixnevan.games.songbai.lieng.customviews.GameChipControllerLieng;
import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;

/**
 * Chips of the Ba Cay Ga table, with the pot ("gà") and the number of rounds it has carried over
 * shown in the centre.
 */
public class GameChipControllerBaCayGa extends GameChipControllerLieng {
	protected TextView bonusView;

	public GameChipControllerBaCayGa(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void updateBonus(long pot, int count) {
		if (bonusView == null) {
			bonusView = new TextView(getContext());
			bonusView.setTextColor(0xFFFFFF00);
			addView(bonusView);
		}
		bonusView.setText(getContext().getString(R.string.bacayga_bonus, MoneyFormat.formatAmount(pot), count));
	}
}
