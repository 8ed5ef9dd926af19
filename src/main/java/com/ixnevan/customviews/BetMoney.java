package com.ixnevan.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;

/**
 * A bet on the table: a chip with the amount beside it, as moved between the seats and the pot.
 */
public class BetMoney extends TextView {
	private long money;

	public BetMoney(Context context) {
		super(context);
		init();
	}

	public BetMoney(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setBackgroundResource(R.drawable.shape_betmoney_bg);
		setCompoundDrawablesWithIntrinsicBounds(R.drawable.betmoney_chip, 0, 0, 0);
		setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
		setGravity(Gravity.CENTER_VERTICAL);
		setSingleLine();
		setTextColor(Color.YELLOW);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		setPadding(pad, 0, pad, 0);
	}

	public final void setMoney(long money) {
		this.money = money;
		setText(MoneyFormat.formatShort(money));
	}

	public final long getMoney() {
		return money;
	}
}
