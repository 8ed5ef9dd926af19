package com.ixnevan.customviews.game;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;

/**
 * Alert shown in the middle of the table with an amount the player just won (or lost, when
 * negative).
 */
public class GameAlertCenter extends RelativeLayout {
	private TextView label;

	public GameAlertCenter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public GameAlertCenter(Context context, int value) {
		super(context);
		initViews();
		// For example, 5000 shows "+5.000" in green and -5000 "-5.000" in red.
		this.label.setTextColor(value >= 0 ? Color.GREEN : Color.RED);
		this.label.setText((value >= 0 ? "+" : "") + MoneyFormat.formatAmount(value));
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.game_alert_center, this);
		this.label = (TextView) this.findViewById(R.id.game_alert_center_txt);
	}
}
