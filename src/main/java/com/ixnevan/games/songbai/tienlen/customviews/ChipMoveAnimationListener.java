/*
 * Drives one chip moving between seats. When the move starts it posts ChipAddRunnable, which sets
 * the source seat's cash to amount. When the move ends it posts SeatBetRunnable for the
 * destination's totalAmount, runs the callback, pins the chip at the end position and starts a
 * fade-out whose end removes the chip.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.BetMoney;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.ChipCallback;

final class ChipMoveAnimationListener implements Animation.AnimationListener {

	final GameChipControllerTienlen controller;
	final SeatGeneral fromSeat;
	final SeatGeneral toSeat;
	final long amount;
	final long totalAmount;
	final ChipCallback callback;
	final android.widget.RelativeLayout.LayoutParams params;
	final int[] position;
	final BetMoney chip;
	
	ChipMoveAnimationListener(GameChipControllerTienlen finesseChipController, SeatGeneral fseat, SeatGeneral tseat, long cash, long tcash, ChipCallback mcallback, android.widget.RelativeLayout.LayoutParams mparams, int[] tempPos, BetMoney mchip) {
		this.controller = finesseChipController;
		this.fromSeat = fseat;
		this.toSeat = tseat;
		this.amount = cash;
		this.totalAmount = tcash;
		this.callback = mcallback;
		this.params = mparams;
		this.position = tempPos;
		this.chip = mchip;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		controller.handler.post(new SeatBetRunnable(this));
		
		// The callback may be null and is then skipped; it runs before the chip is pinned and
		// faded.
		if (callback != null) {
			callback.onComplete();
		}
		
		// A view animation only changes how the chip is drawn, so the chip is pinned by top-left
		// margins to position to stay at the move's end point once the animation is over.
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		params.setMargins(position[0], position[1], 0, 0);
		chip.setLayoutParams(params);
		
		Animation animFadeOut = new AlphaAnimation(1f, 0f);
		animFadeOut.setDuration(300);
		animFadeOut.setAnimationListener(new ChipFadeAnimationListener(this));
		// The chip stays fully visible for 500 ms and then fades over 300 ms, so it is gone about
		// 800 ms after the move ends.
		animFadeOut.setStartOffset(500);
		chip.startAnimation(animFadeOut);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		controller.handler.post(new ChipAddRunnable(this));
	}
	
	
}
