package com.ixnevan.us.profile;

import android.os.CountDownTimer;

/**
 * Scrolls a name too long for the profile panel back and forth, a pixel every interval ms, until
 * the panel is dismissed (cancel); it starts over when its run ends.
 */
final class NameScrollTimer extends CountDownTimer {
	final ProfilePanelNew panel;
	private int step = 1;

	NameScrollTimer(ProfilePanelNew panel, long interval) {
		super(60000L, interval);
		this.panel = panel;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		int x = panel.usernameScroll.getScrollX();
		int max = panel.usernameScroll.getChildCount() == 0 ? 0
				: panel.usernameScroll.getChildAt(0).getWidth() - panel.usernameScroll.getWidth();
		if (max <= 0) {
			return;
		}
		if (x >= max) {
			step = -1;
		} else if (x <= 0) {
			step = 1;
		}
		panel.usernameScroll.scrollTo(x + step, 0);
	}

	@Override
	public final void onFinish() {
		start();
	}
}
