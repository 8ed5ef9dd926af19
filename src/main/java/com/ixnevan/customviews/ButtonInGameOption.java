/*
 * Image button that owns a popup panel holding two 36dp toggle buttons, one for sound and one for
 * vibration. Every constructor builds the panel and toggles first and only then installs its own
 * click listener, an OptionActionListener that receives this view. The toggles take their selected
 * state from the SoundManager singleton at construction time.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ixnevan.customviews.v2.PopupMenu;
import com.ixnevan.ui.R;
import com.ixnevan.utils.sound.SoundManager;

public class ButtonInGameOption extends ImageButton
{
	ButtonInGameOption self = this;
	PopupMenu optionsPanel;
	ImageButton soundButton, vibrationButton;
	
	public ButtonInGameOption(Context context) 
	{
		super(context);
		initViews();
		initClickListener();
	}
	
	public ButtonInGameOption(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initViews();
		initClickListener();
	}
	
	public ButtonInGameOption(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews();
		initClickListener();
	}
	
	private void initViews()
	{
		// Each instance gets its own panel, set to slide and with its background cleared; its
		// dismiss listener also receives this view.
		optionsPanel = new PopupMenu(getContext());
		optionsPanel.setSlideAnimation();
		optionsPanel.clearBackground();
		optionsPanel.setDismissListener(new OptionToggleListener(this));
		
		soundButton = new ImageButton(getContext());
		vibrationButton = new ImageButton(getContext());
		
		soundButton.setBackgroundResource(R.drawable.btn_sound);
		vibrationButton.setBackgroundResource(R.drawable.btn_vibration);
		
		// One LayoutParams object is shared by both toggles. 36dp is converted with the display
		// density and truncated by the cast: 36 at density 2.0 gives 72px, at 1.5 gives 54px.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , 36, getResources().getDisplayMetrics()), 
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , 36, getResources().getDisplayMetrics()));
		
		vibrationButton.setLayoutParams(lp);
		soundButton.setLayoutParams(lp);
		
		// selected mirrors whether the setting is on, so the drawable can show both states.
		soundButton.setSelected(SoundManager.getInstance(getContext()).isSoundEnabled());
		vibrationButton.setSelected(SoundManager.getInstance(getContext()).isVibrationEnabled());
		
		soundButton.setOnClickListener(new OptionSoundListener(this));
		vibrationButton.setOnClickListener(new OptionMusicListener(this));
		
		// The panel gets the same 36dp size for each toggle, passed again as width and height.
		optionsPanel.addSeparatedView(soundButton, 
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , 36, getResources().getDisplayMetrics()),
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , 36, getResources().getDisplayMetrics()));
		
		optionsPanel.addSeparatedView(vibrationButton, 
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , 36, getResources().getDisplayMetrics()),
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , 36, getResources().getDisplayMetrics()));
	}
	
	private void initClickListener()
	{
		this.setOnClickListener(new OptionActionListener(this));
	}
}
