package com.ixnevan.games.songbac.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.ixnevan.ui.MyApplication;

/**
 * Text of the dealer games' tables (the "x2", "x3" of a double or triple): the app's bold font
 * with a dark outline glow, readable over the board.
 */
public class TextView extends android.widget.TextView {

	public TextView(Context context) {
		super(context);
		init();
	}

	public TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		if (MyApplication.boldFont != null) {
			setTypeface(MyApplication.boldFont);
		}
		setShadowLayer(4.0F, 0.0F, 0.0F, Color.BLACK);
	}
}
