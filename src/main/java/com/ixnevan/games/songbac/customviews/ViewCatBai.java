package com.ixnevan.games.songbac.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ixnevan.ui.R;

/**
 * The cut of a new Long Ho shoe: the player chosen to cut picks where in the shoe the cut card
 * goes (a slider) and presses the cut button.
 */
public class ViewCatBai extends LinearLayout {

	/** The most cards the cut may leave above the cut card. */
	public static final int MAX_POSITION = 100;

	public final Button cutButton;
	private final SeekBar positionBar;
	private final android.widget.TextView titleText;

	public ViewCatBai(Context context) {
		this(context, null);
	}

	public ViewCatBai(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		titleText = new android.widget.TextView(context);
		titleText.setText(R.string.longho_cut_card_title);
		titleText.setTextColor(Color.WHITE);
		titleText.setGravity(Gravity.CENTER);
		addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		positionBar = new SeekBar(context);
		positionBar.setMax(MAX_POSITION);
		positionBar.setProgress(MAX_POSITION / 2);
		addView(positionBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		cutButton = new Button(context);
		cutButton.setText(R.string.longho_cut_card);
		addView(cutButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/** Where the cut card goes, 1 to MAX_POSITION cards from the top. */
	public final int getPosition() {
		return Math.max(1, positionBar.getProgress());
	}
}
