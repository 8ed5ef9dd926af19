/*
 * Chip-amount picker: a seek bar whose progress maps to amounts in fixed chip steps from minChips
 * up to currentChips, with a label that tracks the thumb and five preset toggles. Callers set the
 * step, minimum and pot, then call setCurrentChips, which uses those values to enable the 2x, 3x
 * and pot toggles and to size the bar. show() resets the bar and label to the minimum and unchecks
 * every toggle. The seek bar, the plus and minus buttons and each toggle report to listener
 * classes that receive this view.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;

public class VerticalSeekBarWithTips extends RelativeLayout {

	protected SeekBar seekBar;
	protected TextView tips;

	/**
	 * Chips per seek-bar step; it must be nonzero before setCurrentChips, which divides by it.
	 */
	protected long chipStep;
	protected long currentChips = 0;
	protected long minChips = 0;

	protected int maxStep = 0;

	private boolean visible = false;

	protected ToggleButton toggleButton;
	private int[] stepMultipliers = new int[] { 1, 1, 1, 4, 6, 8 };
	private int selectedIndex = 0;

	/**
	 * The index passed to each VerticalBlindListener is its position in this array, so reordering
	 * changes which toggle an index refers to.
	 */
	protected int[] raiseButtonIds = new int[] { R.id.raise_bar_allin_btn,
			R.id.raise_bar_pot_btn, R.id.raise_bar_3x_btn, R.id.raise_bar_2x_btn,
			R.id.raise_bar_min_btn };

	protected ToggleButton minBtn, twoXBtn, threeXBtn, potBtn, allInBtn;
	protected long potAmount = 0;

	/**
	 * Seek-bar units per chip step, so the thumb moves smoothly while the amount changes only
	 * every 100 units.
	 */
	protected int progressPerStep = 100;

	public VerticalSeekBarWithTips(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.game_controls_raise, this);
		initViews();
	}

	protected void initViews() {
		seekBar = (SeekBar) findViewById(R.id.raise_seek_bar);
		tips = (TextView) findViewById(R.id.textView1);

		seekBar.setOnSeekBarChangeListener(new VerticalSeekBarListener(this));

		ImageButton minusBtn = (ImageButton) findViewById(R.id.raise_bar_minus_btn);

		minusBtn.setOnClickListener(new VerticalDecrementListener(this));

		ImageButton plusBtn = (ImageButton) findViewById(R.id.raise_bar_plus_btn);

		plusBtn.setOnClickListener(new VerticalIncrementListener(this));

		potBtn = (ToggleButton) findViewById(R.id.raise_bar_pot_btn);

		threeXBtn = (ToggleButton) findViewById(R.id.raise_bar_3x_btn);

		twoXBtn = (ToggleButton) findViewById(R.id.raise_bar_2x_btn);

		minBtn = (ToggleButton) findViewById(R.id.raise_bar_min_btn);

		allInBtn = (ToggleButton) findViewById(R.id.raise_bar_allin_btn);

		for (int i = 0; i < raiseButtonIds.length; i++) {
			((ToggleButton) findViewById(raiseButtonIds[i]))
					.setOnCheckedChangeListener(new VerticalBlindListener(this, i));
		}
	}

	private Drawable thumbDrawable;

	protected final void setTipsMargin(int progress) {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
		if (thumbDrawable == null) {
			thumbDrawable = getContext().getResources().getDrawable(
					R.drawable.buy_chip_slider_thumb);
		}
		// Base offset is the thumb height minus 10 dp; progress then moves it proportionally up
		// the bar, e.g. base 20 px, measured height 220, progress 50 of max 100 gives 20 +
		// 200*50/100 = 120 px.
		int bottom = thumbDrawable.getIntrinsicHeight()
				- (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
						getContext().getResources().getDisplayMetrics());
		bottom = bottom
				+ (seekBar.getMeasuredHeight() - bottom) * progress / seekBar.getMax();
		// Right margin is a fixed 90 dp; this relies on the seek bar already being measured.
		params.setMargins(0, 0, (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 90, getContext().getResources()
						.getDisplayMetrics()), bottom);
		tips.setLayoutParams(params);
	}

	public void setCurrentChips(long cash) {
		currentChips = cash;

		// A multiple is offered only when it lies between minChips and currentChips, e.g. step
		// 100, min 150, current 250: 2x (200) is enabled, 3x (300) is not.
		if (((chipStep * 2) <= currentChips) && ((chipStep * 2) >= minChips)) {
			twoXBtn.setEnabled(true);
		} else {
			twoXBtn.setEnabled(false);
		}
		if (((chipStep * 3) <= currentChips) && ((chipStep * 3) >= minChips)) {
			threeXBtn.setEnabled(true);
		} else {
			threeXBtn.setEnabled(false);
		}
		if ((potAmount <= currentChips) && (potAmount != 0) && (potAmount >= minChips)) {
			potBtn.setEnabled(true);
		} else {
			potBtn.setEnabled(false);
		}
		// Roundup max step amount to next seek bar step
		try {
			// Rounds up, e.g. current 1050, min 100, step 100 gives (950 + 99) / 100 = 10 steps; a
			// zero step throws, which is caught and leaves maxStep unchanged.
			maxStep = (int) ((currentChips - minChips + chipStep - 1) / chipStep);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Keeps at least one step, e.g. when currentChips is below minChips, so the bar max is
		// never zero.
		if (maxStep <= 0) {
			maxStep = 1;
		}
		seekBar.setMax(maxStep * progressPerStep);
	}

	public final long getChipsForProgress(int progress) {
		// Integer division floors to whole steps, e.g. progress 250 with step 100 and min 100
		// gives 2*100 + 100 = 300.
		long cashInGame = ((progress / progressPerStep) * chipStep) + minChips;

		Logger.debug("VerticalSeekBar", "Get cash: cashInGame: " + cashInGame
				+ ", progress: " + progress + ", minChip: " + minChips);

		if ((progress == 0) || (cashInGame < minChips)) {
			cashInGame = minChips;
		}
		// The rounded-up last step can overshoot, e.g. progress 1000 gives 1100 but is clamped to
		// currentChips 1050; this clamp runs last, so it also wins when currentChips is below
		// minChips.
		if (cashInGame > currentChips) {
			cashInGame = currentChips;
		}
		return cashInGame;
	}

	public final void show() {
		setVisibility(VISIBLE);

		seekBar.setProgress(0);

		tips.setText(MoneyFormat.formatAmount(getChipsForProgress(0)));
		setTipsMargin(0);

		visible = true;

		twoXBtn.setChecked(false);
		threeXBtn.setChecked(false);
		potBtn.setChecked(false);
		minBtn.setChecked(false);
		allInBtn.setChecked(false);
	}

	public final void setChipStep(long step) {
		chipStep = step;
	}

	@Override
	public boolean isShown() {
		return visible;
	}

	public final void hide() {
		// INVISIBLE keeps the view's space in the layout.
		setVisibility(INVISIBLE);
		visible = false;
	}

	public final void setPot(long pot) {
		Logger.info("VerticalSeekBar", "Pot: " + pot);
		potAmount = pot;
		// Enables pot whenever it is nonzero and within currentChips; this check does not compare
		// it with minChips.
		if ((potAmount != 0) && (potAmount <= currentChips)) {
			potBtn.setEnabled(true);
		} else {
			potBtn.setEnabled(false);
		}
	}

	public final int getProgress() {
		return seekBar.getProgress();
	}

	public final void setMinChips(long chips) {
		minChips = chips;
	}

}
