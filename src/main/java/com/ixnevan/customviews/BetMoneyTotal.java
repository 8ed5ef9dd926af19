package com.ixnevan.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * The pot in the middle of the table: the chips collected from the seats, with their total.
 */
public class BetMoneyTotal extends BetMoney {

	public BetMoneyTotal(Context context) {
		super(context);
		init();
	}

	public BetMoneyTotal(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		setMoney(0);
	}
}
