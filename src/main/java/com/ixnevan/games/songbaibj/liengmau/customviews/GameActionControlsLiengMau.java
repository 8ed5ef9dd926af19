package com.ixnevan.games.songbaibj.liengmau.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.ixnevan.games.songbai.lieng.customviews.GameActionControlsLieng;
import com.ixnevan.ui.R;

/**
 * Lieng Mau Tay controls: start (101, the buy-in), raise (102), call (104), all in (103 then 104),
 * draw without a bet (106) and draw with a bet of one step (107). The Lieng row the BaiTo table
 * drives stays hidden; the betting buttons show on the player's own turn (modes 101 to 103 and
 * 105), start between them.
 */
public class GameActionControlsLiengMau extends GameActionControlsLieng {
	public Button startButton, raiseBetButton, callBetButton, allInButton, drawButton, drawBetButton;
	/** The bet that goes with a draw (107): the table's bet. */
	public long drawStep = 0;
	protected View liengRow;

	public GameActionControlsLiengMau(Context context, AttributeSet attrs) {
		super(R.layout.game_controls_liengmau, context, attrs);
	}

	@Override
	protected void initViews() {
		super.initViews();
		liengRow = findViewById(R.id.lieng_controls_row);
		startButton = (Button) findViewById(R.id.liengmau_start);
		raiseBetButton = (Button) findViewById(R.id.liengmau_raise);
		callBetButton = (Button) findViewById(R.id.liengmau_call);
		allInButton = (Button) findViewById(R.id.liengmau_allin);
		drawButton = (Button) findViewById(R.id.liengmau_draw);
		drawBetButton = (Button) findViewById(R.id.liengmau_draw_bet);
		startButton.setOnClickListener(new LiengMauButtonListener(this, 101));
		raiseBetButton.setOnClickListener(new LiengMauButtonListener(this, 102));
		callBetButton.setOnClickListener(new LiengMauButtonListener(this, 104));
		allInButton.setOnClickListener(new LiengMauButtonListener(this, 103));
		drawButton.setOnClickListener(new LiengMauButtonListener(this, 106));
		drawBetButton.setOnClickListener(new LiengMauButtonListener(this, 107));
		liengRow.setVisibility(GONE);
	}

	@Override
	public void setMode(int mode) {
		super.setMode(mode);
		liengRow.setVisibility(GONE);
		boolean turn = mode == 101 || mode == 102 || mode == 103 || mode == 105;
		int betting = turn ? VISIBLE : GONE;
		raiseBetButton.setVisibility(betting);
		callBetButton.setVisibility(betting);
		allInButton.setVisibility(betting);
		drawButton.setVisibility(betting);
		drawBetButton.setVisibility(betting);
		startButton.setVisibility(turn ? GONE : VISIBLE);
	}

	/** A button's action: raise selects first (102), a draw with a bet carries drawStep. */
	void onButton(int action) {
		if (listener == null) {
			return;
		}
		if (action == 102) {
			listener.onSelect(102);
		}
		listener.onAction(action, action == 107 ? drawStep : 0L);
	}
}
