package com.ixnevan.games.songbac.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ixnevan.utils.MoneyFormat;

/**
 * A Long Ho zone (dragon, tie or tiger) the player taps to bet on: its name (the view's tag), its
 * odds "1 : n", everyone's chips on it and the user's, and a mark when it wins the round.
 */
public class ButtonBetLongHo extends LinearLayout {

	private final android.widget.TextView nameText;
	private final android.widget.TextView ratioText;
	private final android.widget.TextView totalText;
	private final android.widget.TextView ownText;

	public ButtonBetLongHo(Context context) {
		this(context, null);
	}

	public ButtonBetLongHo(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setClickable(true);
		nameText = addText(15.0F, Color.WHITE);
		ratioText = addText(11.0F, Color.WHITE);
		totalText = addText(11.0F, Color.WHITE);
		ownText = addText(11.0F, Color.YELLOW);
	}

	private android.widget.TextView addText(float size, int color) {
		android.widget.TextView text = new android.widget.TextView(getContext());
		text.setTextSize(size);
		text.setTextColor(color);
		text.setGravity(Gravity.CENTER);
		addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return text;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getTag() != null) {
			nameText.setText(getTag().toString());
		}
	}

	public final void setRatioText(String ratio) {
		ratioText.setText(ratio);
	}

	/** Everyone's chips and the user's on the zone; none shows nothing. */
	public final void setAmounts(long total, long own) {
		totalText.setText(total > 0 ? MoneyFormat.formatAmount(total) : "");
		ownText.setText(own > 0 ? MoneyFormat.formatAmount(own) : "");
	}

	/** Marks the zone as the round's winner. */
	public final void showWin() {
		setSelected(true);
		nameText.setTextColor(Color.YELLOW);
	}

	public final void hideWin() {
		setSelected(false);
		nameText.setTextColor(Color.WHITE);
	}
}
