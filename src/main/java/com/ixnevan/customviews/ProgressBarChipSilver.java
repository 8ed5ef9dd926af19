package com.ixnevan.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.ixnevan.ui.R;

/**
 * Busy indicator: a silver chip that keeps turning while the view is visible.
 */
public class ProgressBarChipSilver extends ImageView {

	/** One full turn, in milliseconds. */
	static final long TURN_TIME = 1000L;

	public ProgressBarChipSilver(Context context) {
		super(context);
		initView();
	}

	public ProgressBarChipSilver(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setImageResource(R.drawable.progress_chip_silver);
		setScaleType(ScaleType.CENTER_INSIDE);
	}

	/**
	 * Starts the chip turning again from its first position.
	 */
	public final void start() {
		RotateAnimation turn = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		turn.setDuration(TURN_TIME);
		turn.setRepeatCount(Animation.INFINITE);
		turn.setInterpolator(new LinearInterpolator());
		startAnimation(turn);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (getVisibility() == View.VISIBLE) {
			start();
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			start();
		} else {
			clearAnimation();
		}
	}
}
