package com.ixnevan.games.songbai.phom.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixnevan.customviews.ButtonProgress;
import com.ixnevan.games.songbai.tienlen.customviews.GameActionControlsTienLen;
import com.ixnevan.ui.R;

/**
 * Action bar for the Phom table: the Tien Len buttons between rounds (0 not ready, 1 ready, 2
 * start) and to sort the hand (5), and the Phom moves: 7 Bốc (draw from the deck), 8 Ăn (take the
 * card just discarded), 9 Đánh (discard the raised card), 10 Hạ (lay down the melds), 11 Gửi (send
 * cards to the others' melds). Modes: 7 another's turn, 10 / 11 / 12 the user's turn to draw or
 * take, to discard, to lay down; 8 ready and 9 not yet ready between rounds, 13 the owner's start;
 * 14 watching. Any other mode hides every button.
 */
public class GameActionControlsPhom extends GameActionControlsTienLen {
	ButtonProgress action7Button;
	ButtonProgress action8Button;
	ButtonProgress action9Button;
	ButtonProgress action10Button;
	ButtonProgress action11Button;

	public GameActionControlsPhom(Context context, AttributeSet attrs) {
		super(R.layout.game_controls_phom, context, attrs);
	}

	public GameActionControlsPhom(Context context, AttributeSet attrs, int defStyle) {
		super(R.layout.game_controls_phom, context, attrs, defStyle);
	}

	@Override
	protected final void initViews() {
		action7Button = (ButtonProgress) findViewById(R.id.phom_boc);
		action8Button = (ButtonProgress) findViewById(R.id.phom_an);
		action9Button = (ButtonProgress) findViewById(R.id.phom_danh);
		action10Button = (ButtonProgress) findViewById(R.id.phom_ha);
		action11Button = (ButtonProgress) findViewById(R.id.phom_gui);
		super.initViews();
	}

	@Override
	public final void setMode(int mode) {
		ButtonProgress[] all = {action7Button, action8Button, action9Button, action10Button, action11Button,
				readyButton, unreadyButton, startButton, playButton, continueButton, autoArrangeButton, passButton,
				quickSelectButton};
		// Every button is hidden and enabled again, so only the case below decides what shows.
		for (ButtonProgress button : all) {
			button.setVisibility(View.GONE);
			button.setEnabled(true);
		}
		switch (mode) {
			case 7:
				autoArrangeButton.setVisibility(View.VISIBLE);
				break;
			case 8:
				unreadyButton.setVisibility(View.VISIBLE);
				break;
			case 9:
				readyButton.setVisibility(View.VISIBLE);
				break;
			case 13:
				startButton.setVisibility(View.VISIBLE);
				break;
			case 10:
				action7Button.setVisibility(View.VISIBLE);
				action8Button.setVisibility(View.VISIBLE);
				autoArrangeButton.setVisibility(View.VISIBLE);
				break;
			case 11:
				action9Button.setVisibility(View.VISIBLE);
				autoArrangeButton.setVisibility(View.VISIBLE);
				break;
			case 12:
				action10Button.setVisibility(View.VISIBLE);
				action11Button.setVisibility(View.VISIBLE);
				autoArrangeButton.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	@Override
	protected final void setupListeners() {
		super.setupListeners();
		action7Button.setOnClickListener(new PhomActionClickListener7(this));
		action8Button.setOnClickListener(new PhomActionClickListener8(this));
		action9Button.setOnClickListener(new PhomActionClickListener9(this));
		action10Button.setOnClickListener(new PhomActionClickListener10(this));
		action11Button.setOnClickListener(new PhomActionClickListener11(this));
	}
}
