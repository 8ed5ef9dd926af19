package com.ixnevan.games.songbac.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.ixnevan.utils.MoneyFormat;

/**
 * One chip level of the dealer games' controls: a chip button with its level code (105, 101, 104,
 * 103), the amount it bets and its colour. A level with no amount set is not available.
 */
public class BetLevel extends Button {

	private int code;
	private long value;
	private boolean available;

	public BetLevel(Context context) {
		super(context);
	}

	public BetLevel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BetLevel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Gives the level its code and amount; the chip shows the amount in short form (1K, 5K, ...).
	 */
	public final void setLevel(int code, long value) {
		this.code = code;
		this.value = value;
		this.available = true;
		setBackgroundResource(GameChipControllerSongBac.getChipDrawable(code));
		setText(MoneyFormat.formatShort(value));
	}

	/**
	 * Colours the glow round the chip's amount, so the white figure stays readable on the chip.
	 */
	public final void setColor(int color) {
		setShadowLayer(3.0F, 0.0F, 0.0F, color);
	}

	public final int getCode() {
		return code;
	}

	public final long getValue() {
		return value;
	}

	public final boolean isAvailable() {
		return available;
	}
}
