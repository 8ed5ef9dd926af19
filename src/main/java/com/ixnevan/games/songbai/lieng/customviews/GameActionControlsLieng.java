/*
 * Builds the Lieng action bar from the inflated layout: three check/progress buttons, a progress
 * raise button and a vertical bet seek bar, which initViews looks up and scales and setupListeners
 * wires to listener objects that get this controller. setMode resets the labels, hides the seek
 * bar and sets each button's state for a numeric mode code. onControlClicked locks the other
 * buttons after one is pressed, and getSelectedAction turns the checked checkbox into an action
 * code. The view fields are filled by initViews, and setMode, deselectOthers, setCallText and
 * onControlClicked use them without null checks, so initViews must run first.
 */
package com.ixnevan.games.songbai.lieng.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevan.customviews.ButtonCheckHybrid;
import com.ixnevan.customviews.ButtonProgress;
import com.ixnevan.customviews.VerticalSeekBarWithTips;
import com.ixnevan.customviews.base.GameActionControls;
import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;

/**
 * Action buttons (fold, check/fold, call, raise) and the bet seek bar of the
 * Lieng game screen.
 */
public class GameActionControlsLieng extends GameActionControls {

	/**
	 * Assigned in initViews and null before it.
	 */
	public ButtonCheckHybrid foldButton, callButton, callFoldButton;
	public ButtonProgress raiseButton;

	/**
	 * Only setSeekRange writes these; they keep the last range given to the seek bar.
	 */
	public long minBet = 0 , maxBet =0;

	public VerticalSeekBarWithTips betSeekBar;

	public GameActionControlsLieng(int layout, Context context,
			AttributeSet attrs) {
		super(layout, context, attrs);
	}

	public GameActionControlsLieng(Context context, AttributeSet attrs) {
		this(R.layout.game_controls_lieng, context, attrs);
	}

	/**
	 * Multiplies the view's current layout params in place, so the params must already exist, and
	 * calling it twice on one view scales that view twice.
	 */
	private static void scaleViewLayout(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height *= ViewUtils.scaleFactor;
		params.width *= ViewUtils.scaleFactor;
	}

	@Override
	protected void initViews() {
		foldButton = ((ButtonCheckHybrid) findViewById(R.id.fold));
		callFoldButton = ((ButtonCheckHybrid) findViewById(R.id.callfold));
		callButton = ((ButtonCheckHybrid) findViewById(R.id.call));
		raiseButton = ((ButtonProgress) findViewById(R.id.raise));
		betSeekBar = ((VerticalSeekBarWithTips) findViewById(R.id.verticalSeekBarWithTips));
		// The seek bar starts hidden; setMode hides it again on every mode change.
		betSeekBar.setVisibility(View.GONE);
		raiseButton.reset();

		// scale the buttons
		scaleViewLayout(foldButton);
		scaleViewLayout(callFoldButton);
		scaleViewLayout(raiseButton);
		scaleViewLayout(callButton);
		// The raise button's label is scaled separately through its own text view.
		ViewUtils.scaleTextView(raiseButton.textView);
	}

	/**
	 * Set the button states for the given game state.
	 */
	@Override
	public void setMode(int mode) {
		// default state

		betSeekBar.hide();
		
		// Every label is restored on each call, because mode 105 and setCallText overwrite the
		// call button's text.
		callButton.setText(getContext().getString(R.string.gamecontrol_lieng_call));
		foldButton.setText(getContext().getString(R.string.gamecontrol_lieng_fold));
		raiseButton.setText(getContext().getString(R.string.gamecontrol_lieng_raise));
		callFoldButton.setText(getContext().getString(R.string.gamecontrol_lieng_checkfold));
		
		// Any code other than 100–105 changes only the labels and the seek bar; the button states
		// stay as they were.
		switch (mode) {
		case 100: {
			foldButton.setState(1);
			callFoldButton.setState(1);
			callButton.setState(1);
			raiseButton.setEnabled(false);
			raiseButton.reset();
			break;
		}

		// Codes 101, 102 and 103 share one layout: fold and call get state 0, check/fold gets
		// state 2, and raise is enabled and shown.
		case 101:
		case 102:
		case 103: {
			foldButton.setState(0);
			callFoldButton.setState(2);
			callButton.setState(0);
			raiseButton.setEnabled(true);
			raiseButton.setVisibility(View.VISIBLE);
			break;
		}
		case 104: {
			foldButton.setState(2);
			callFoldButton.setState(2);
			callButton.setState(2);
			raiseButton.setEnabled(false);
			raiseButton.reset();
			break;
		}
		// Same states as 101–103, except that raise stays disabled and the call button gets the
		// alternate label.
		case 105: {
			foldButton.setState(0);
			callFoldButton.setState(2);
			callButton.setState(0); // it's changed to allin
			callButton.setText(getContext().getString(R.string.gamecontrol_lieng_allin));
			raiseButton.setEnabled(false);
			raiseButton.reset();
			break;
		}
		default: {
			break;
		}
		}

	}

	/**
	 * Deselect all of other buttons
	 * 
	 * @param exceptBtn the button to keep; null deselects all
	 */
	public void deselectOthers(ButtonCheckHybrid exceptBtn) {
		// Compares identities, so passing one of the three buttons leaves only that button's
		// checked state untouched.
		if (foldButton != exceptBtn) {
			foldButton.setChecked(false);
		}

		if (callFoldButton != exceptBtn) {
			callFoldButton.setChecked(false);
		}
		if (callButton != exceptBtn) {
			callButton.setChecked(false);
		}
		if (exceptBtn == null) {
			foldButton.setChecked(false);
			callFoldButton.setChecked(false);
			callButton.setChecked(false);
		}
	}

	/**
	 * The extra text follows the localized call label after one space, so a label L and text "500"
	 * give "L 500". A later setMode replaces it.
	 */
	public void setCallText(String text) {
		callButton.setText(getResources().getString(
				R.string.gamecontrol_lieng_call)
				+ " " + text);
	}

	/**
	 * Returns false for any view other than raise, fold or call, including the check/fold button,
	 * so the caller can handle those. A raise press sets the other three to state 2 and leaves
	 * raise enabled.
	 */
	public boolean onControlClicked(View view) {
		boolean handled = true;
		if (view == raiseButton) {
			callButton.setState(2);
			foldButton.setState(2);
			callFoldButton.setState(2);
		}// fold
		else if (view == foldButton) {
			callButton.setState(2);
			callFoldButton.setState(2);
			raiseButton.setEnabled(false);
			raiseButton.reset();
		}// call/ check
		else if (view == callButton) {
			foldButton.setState(2);
			callFoldButton.setState(2);
			raiseButton.setEnabled(false);
			raiseButton.reset();
		} else {
			handled = false;
		}

		return handled;
	}

	@Override
	protected void setupListeners() {
		callButton.setProgressClickListener(new ActionPassClickListener(this));
		foldButton.setProgressClickListener(new ActionCallClickListener(this));
		raiseButton.setOnClickListener(new ActionSubmitClickListener(this));
		callButton
				.setCheckBoxClickListener(new ActionFoldClickListener(this));
		callFoldButton.setCheckBoxClickListener(new CallFoldCheckClickListener(this));
		foldButton.setCheckBoxClickListener(new FoldCheckClickListener(this));
	}

	/**
	 * Does nothing when the seek bar has not been looked up yet.
	 */
	public final void setSeekProgress(long processing) {
		if(betSeekBar != null)
		betSeekBar.setChipStep(processing);
	}

	/**
	 * The seek bar gets leastBet as its minimum and mostBet as its current value. processing is
	 * passed to setPot. The range is stored only when the seek bar exists.
	 */
	public final void setSeekRange(long leastBet, long mostBet, long processing) {
		if (betSeekBar != null) {
			this.minBet = leastBet;
			this.maxBet = mostBet;
			betSeekBar.setMinChips(this.minBet);
			betSeekBar.setCurrentChips(this.maxBet);
			betSeekBar.setPot(processing);
		}
	}

	/**
	 * User selected one of checked button
	 * 
	 * @return the action code of the checked button, or the all-in code when
	 *         none is checked
	 */
	public int getSelectedAction() {
		// Checked in the order fold, check/fold, call, so if more than one is checked, the first
		// in that order wins.
		if (foldButton != null && foldButton.isChecked())
			return 101;
		if (callFoldButton != null && callFoldButton.isChecked())
			return 100;
		if (callButton != null && callButton.isChecked())
			return 102;
		return 105;
	}
}
