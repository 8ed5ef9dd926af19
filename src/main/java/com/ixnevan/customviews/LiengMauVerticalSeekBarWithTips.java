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
		valueText = ((TextView) this.findViewById(R.id.textView1));
		seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));
        ((ImageButton) this.findViewById(R.id.raise_bar_minus_btn))
                .setOnClickListener(new DecrementClickListener(
                        this));
        ((ImageButton) this.findViewById(R.id.raise_bar_plus_btn))
                .setOnClickListener(new IncrementClickListener(
                        this));

        // Chip value buttons
        potButton = (ToggleButton) this.findViewById(R.id.raise_bar_pot_btn);

        tripleButton = (ToggleButton) this.findViewById(R.id.raise_bar_3x_btn);

        doubleButton = (ToggleButton) this.findViewById(R.id.raise_bar_2x_btn);

        minButton = (ToggleButton) this.findViewById(R.id.raise_bar_min_btn);

        allInButton = (ToggleButton) this.findViewById(R.id.raise_bar_allin_btn);

		// Each toggle's listener receives that toggle's index in toggleButtonIds.
		for (int i = 0; i < toggleButtonIds.length; ++i)
		    ((ToggleButton) this.findViewById(toggleButtonIds[i])).setOnCheckedChangeListener(new BlindCheckedListener(this, i));
	}

	@Override
	public final void setMaxBet(long newMaxBet) {
		maxBet = newMaxBet;
		if ((minBet * 2L <= maxBet) && ((minBet * 2L) >= minBet)) {
			doubleButton.setEnabled(true);
		} else
			doubleButton.setEnabled(false);
		
		if ((minBet * 3L <= maxBet) && ((minBet * 3L) >= minBet)) {
			tripleButton.setEnabled(true);
		} else
			tripleButton.setEnabled(false);
		
		// The pot button is enabled only when the pot is nonzero and lies within [minBet, maxBet].
		if ((potValue <= maxBet) && (potValue != 0L) && (potValue >= minBet)) {
			potButton.setEnabled(true);
		} else
			potButton.setEnabled(false);

		try {
			// Ceiling division. For example, maxBet 1000, minBet 100 and step 300 give (900 + 299)
			// / 300 = 3 steps. A zero step throws ArithmeticException, which is caught, and
			// stepCount keeps its previous value.
			stepCount = (int) (((maxBet - minBet + step - 1L) / step));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// At least one step keeps the seek bar range positive, even when maxBet is below minBet.
		if (stepCount <= 0)
			stepCount = 1;
		// For example, 3 steps with a stepScale of 10 give the seek bar a maximum of 30.
		seekBar.setMax(stepScale * stepCount);
	}

}
