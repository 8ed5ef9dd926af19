package com.ixnevan.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixnevan.ui.R;

public class LiengMauVerticalSeekBarWithTips extends VerticalSeekBarWithTips {

	public LiengMauVerticalSeekBarWithTips(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void initViews() {
		seekBar = ((SeekBar) this.findViewById(R.id.raise_seek_bar));
		tips = ((TextView) this.findViewById(R.id.textView1));
		seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));
        ((ImageButton) this.findViewById(R.id.raise_bar_minus_btn))
                .setOnClickListener(new DecrementClickListener(
                        this));
        ((ImageButton) this.findViewById(R.id.raise_bar_plus_btn))
                .setOnClickListener(new IncrementClickListener(
                        this));

        // Chip value buttons
        potBtn = (ToggleButton) this.findViewById(R.id.raise_bar_pot_btn);

        threeXBtn = (ToggleButton) this.findViewById(R.id.raise_bar_3x_btn);

        twoXBtn = (ToggleButton) this.findViewById(R.id.raise_bar_2x_btn);

        minBtn = (ToggleButton) this.findViewById(R.id.raise_bar_min_btn);

        allInBtn = (ToggleButton) this.findViewById(R.id.raise_bar_allin_btn);

		// Each toggle's listener receives that toggle's index in raiseButtonIds.
		for (int i = 0; i < raiseButtonIds.length; ++i)
		    ((ToggleButton) this.findViewById(raiseButtonIds[i])).setOnCheckedChangeListener(new BlindCheckedListener(this, i));
	}

	@Override
	public final void setCurrentChips(long newMaxBet) {
		currentChips = newMaxBet;
		if ((minChips * 2L <= currentChips) && ((minChips * 2L) >= minChips)) {
			twoXBtn.setEnabled(true);
		} else
			twoXBtn.setEnabled(false);
		
		if ((minChips * 3L <= currentChips) && ((minChips * 3L) >= minChips)) {
			threeXBtn.setEnabled(true);
		} else
			threeXBtn.setEnabled(false);
		
		// The pot button is enabled only when the pot is nonzero and lies within [minChips, currentChips].
		if ((potAmount <= currentChips) && (potAmount != 0L) && (potAmount >= minChips)) {
			potBtn.setEnabled(true);
		} else
			potBtn.setEnabled(false);

		try {
			// Ceiling division. For example, currentChips 1000, minChips 100 and step 300 give (900 + 299)
			// / 300 = 3 steps. A zero step throws ArithmeticException, which is caught, and
			// maxStep keeps its previous value.
			maxStep = (int) (((currentChips - minChips + chipStep - 1L) / chipStep));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// At least one step keeps the seek bar range positive, even when currentChips is below minChips.
		if (maxStep <= 0)
			maxStep = 1;
		// For example, 3 steps with a progressPerStep of 10 give the seek bar a maximum of 30.
		seekBar.setMax(progressPerStep * maxStep);
	}

}
