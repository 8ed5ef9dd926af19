package com.ixnevan.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Connection quality on the game table, drawn as four rising bars: the shorter the last ping
 * interval, the more bars are lit (under 0.5 s four, under 1.5 s three, under 3 s two, under 6 s
 * one, none above).
 */
public class SignalLevel extends View {
	private static final int BARS = 4;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int level = BARS;

	public SignalLevel(Context context) {
		super(context);
	}

	public SignalLevel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SignalLevel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Shows the quality for a ping interval in milliseconds.
	 */
	public final void setInterval(long interval) {
		int newLevel = interval < 500 ? 4 : interval < 1500 ? 3 : interval < 3000 ? 2 : interval < 6000 ? 1 : 0;
		if (newLevel != level) {
			level = newLevel;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (width <= 0 || height <= 0) {
			return;
		}
		float step = width / (float) BARS;
		float gap = step / 4f;
		int litColor = level <= 1 ? Color.RED : level == 2 ? Color.YELLOW : Color.GREEN;
		for (int i = 0; i < BARS; i++) {
			paint.setColor(i < level ? litColor : Color.argb(96, 255, 255, 255));
			float left = getPaddingLeft() + i * step;
			float top = getPaddingTop() + height - height * (i + 1) / (float) BARS;
			canvas.drawRect(left, top, left + step - gap, getPaddingTop() + height, paint);
		}
	}
}
