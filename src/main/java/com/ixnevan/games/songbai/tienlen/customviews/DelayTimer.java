/*
 * Waits 2000 ms, ignoring ticks, then re-enables the auto-arrange button of the controls held by
 * the click listener that started it.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.os.CountDownTimer;

final class DelayTimer extends CountDownTimer {

	final DelayedClickListener clickListener;
	
	DelayTimer(DelayedClickListener clickListener) {
		super(2000, 2000);
		this.clickListener = clickListener;
	}
	
	@Override
	public final void onTick(long arg0) {
		
	}

	@Override
	public final void onFinish() {
		clickListener.controls.autoArrangeButton.setEnabledState(true, false);
	}

}
