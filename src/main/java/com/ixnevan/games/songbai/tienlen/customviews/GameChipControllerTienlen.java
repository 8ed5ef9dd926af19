/*
 * Moves chips between seats for the Tien Len table, either as an animated chip view or as an
 * instant cash update. Callers use sendMoney with two seats; it turns their cash locations into
 * layer-relative coordinates and hands them to sendChip in the base controller, which calls
 * animateChip with the amounts each seat should end with. animateChip either sets those amounts at
 * once or slides a BetMoney view across chipWrapper, and ChipMoveAnimationListener receives the
 * end state. updateDisplay and findViews size and place the shared centerTotal and chipWrapper
 * views.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.BetMoney;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.ChipCallback;
import com.ixnevan.customviews.base.GameChipController;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

public class GameChipControllerTienlen extends GameChipController {

	public GameChipControllerTienlen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameChipControllerTienlen(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void updateDisplay(Display display) {
		// Places the center total vertically: a fixed top margin plus half the height left over
		// once the dimen320 area is taken from the display. For example, an 800 px display with
		// dimen320 at 480 px gives 160 px of extra offset.
		int margin = (int) getResources().getDimension(R.dimen.lieng_chip_center_margin_top);
		int height = (display.getHeight() - getResources().getDimensionPixelOffset(R.dimen.dimen320))/2;
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerTotal.getLayoutParams();
		params.setMargins(0, margin + height, 0, 0);
	}
	
	@Override
	public final void sendMoney(SeatGeneral from, SeatGeneral to, long money, ChipCallback callback, boolean isAnimated) {
		if(from != null && to != null){
			// Cash locations are screen x coordinates, so centerOffsetX is subtracted to express
			// them in the chip layer's own coordinates.
			int[] fromPos = from.getCashLocation();
			fromPos[0] -= centerOffsetX;
			
			int[] toPos = to.getCashLocation();
			toPos[0] -= centerOffsetX;
			
			sendChip(fromPos, toPos, money, from, to, callback, isAnimated);
		}else {
			// A missing seat means no chip is sent and the callback is not called, so a caller
			// waiting on it gets no completion.
			Logger.info("GameChipControllerTienlen_JSMITH", "sendMoney: from: " + (from == null)+" to: "+(to == null));
		}
	}

	@Override
	protected final void animateChip(int[] fromPos, int[] toPos, long amount, final SeatGeneral from, final SeatGeneral to, final long fromAmount, final long toAmount, final ChipCallback callback, boolean animParam){
		final BetMoney chip = new BetMoney(getContext());
		final RelativeLayout.LayoutParams chipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);			
		chipParams.setMargins(fromPos[0], fromPos[1], 0, 0);
		chip.setLayoutParams(chipParams);
		chip.setMoney(amount);	
		// Without animation the chip view is built but never added; both seats get their final
		// cash and the callback runs at once.
		if(!animParam){
			if (from != null) {
				from.setCash(fromAmount);
			}
			if (to != null){
				to.setCash(toAmount);	
			}
			if(callback != null){
				callback.onComplete();
			}
		}else{
			// The animation is a relative offset from the chip's start margin, so going from (100,
			// 50) to (300, 200) moves it by (200, 150).
			final TranslateAnimation anim = new TranslateAnimation(0, toPos[0] - fromPos[0], 0, toPos[1] - fromPos[1]);
			anim.setDuration(getResources().getInteger(R.integer.GatherChipDuration));
			
			anim.setAnimationListener(new ChipMoveAnimationListener(this, from, to, fromAmount, toAmount, callback, chipParams, toPos, chip));
			
			chipWrapper.addView(chip);
			chip.startAnimation(anim);
		}
	}
	
	@Override
	protected final void findViews(){
		super.findViews();
		// Fixes the chip layer at 480 x 320 dp so chip coordinates share the same base size as the
		// seats' layout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils.dpToPixels(getContext(), 480), ViewUtils.dpToPixels(getContext(), 320));
		chipWrapper.setLayoutParams(params);
	}

}
