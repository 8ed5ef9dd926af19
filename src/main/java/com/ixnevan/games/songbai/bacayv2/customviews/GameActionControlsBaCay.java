package com.ixnevan.games.songbai.bacayv2.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.ixnevan.games.songbai.lieng.customviews.GameActionControlsLieng;
import com.ixnevan.ui.R;

/**
 * Ba Cay controls, in the pattern of the Bai Cao ones: confirm (action 300) joins the round with
 * the table's bet, the banker's view can be hidden (310), and the mode box chooses automatic
 * joining (306 checked, 307 not). The Lieng buttons the BaiTo table drives stay hidden.
 */
public class GameActionControlsBaCay extends GameActionControlsLieng {
	public Button confirmButton;
	public View dealerView;
	public CheckBox modeCheck;
	protected View liengRow;

	public GameActionControlsBaCay(int layout, Context context, AttributeSet attrs) {
		super(layout, context, attrs);
	}

	public GameActionControlsBaCay(Context context, AttributeSet attrs) {
		this(R.layout.game_controls_bacay, context, attrs);
	}

	@Override
	protected void initViews() {
		super.initViews();
		liengRow = findViewById(R.id.lieng_controls_row);
		confirmButton = (Button) findViewById(R.id.bacay_confirm);
		dealerView = findViewById(R.id.bacay_hide_dealer);
		modeCheck = (CheckBox) findViewById(R.id.bacay_mode);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		dealerView.setOnClickListener(new HideDealerClickListener(this));
		modeCheck.setOnClickListener(new SwitchModeClickListener(this));
		liengRow.setVisibility(GONE);
	}

	/**
	 * 306 between rounds (confirm shown), 307 in a round (confirm hidden); other modes are the
	 * BaiTo table's and leave the Ba Cay buttons as they are.
	 */
	@Override
	public void setMode(int mode) {
		super.setMode(mode);
		liengRow.setVisibility(GONE);
		if (mode == 306) {
			resetButtons();
		} else if (mode == 307) {
			hideButtons();
		}
	}

	/** Confirm enabled and shown again. */
	public void resetButtons() {
		confirmButton.setEnabled(true);
		confirmButton.setVisibility(VISIBLE);
	}

	public void hideButtons() {
		confirmButton.setVisibility(GONE);
	}
}
