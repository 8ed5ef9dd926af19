/*
 * View that shows an experience bonus. It inflates game_alert_exp into itself, rounds the root
 * background to 6 dp corners and lets ViewUtils scale the whole view.
 */
package com.ixnevan.customviews.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;

public class GameAlertExp extends RelativeLayout {
	private TextView label;
	
	public GameAlertExp(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public GameAlertExp(Context context, int expBonus){
		super(context);
		initViews();
		this.label.setTextColor(Color.GREEN);
		// For an expBonus of 50 the label reads "+ 50XP"; the XML constructor leaves the label
		// text as inflated.
		this.label.setText("+"+" "+expBonus+"XP");
	}
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.game_alert_exp, this);
		this.label = (TextView) this.findViewById(R.id.game_alert_exp_txt);
		// The root's background must be a GradientDrawable; any other drawable type throws
		// ClassCastException here.
		GradientDrawable bg = ((GradientDrawable) findViewById(R.id.layout_root)
				.getBackground());
		bg.setCornerRadius(ViewUtils.dpToPixels(getContext(), 6));
		ViewUtils.scaleView(this);
	}

}
