/*
 * Sidebar button built from an inflated layout; an optional background resource read from its XML
 * attributes is applied to the inner button, and a count label starts hidden. Click handling is
 * passed to an inner left-hand layout instead of this view.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.ui.R;
import com.ixnevan.ui.StyleableAttrs;

public class LobbySidebarButton extends RelativeLayout {

	private LinearLayout leftButtonLayout;
	private View button;
	private TextView countView;
	private int backgroundResId;

	public LobbySidebarButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = getContext().obtainStyledAttributes(attrs,
				StyleableAttrs.imageBackgroundAttrs, 0, 0);

		// Index 8 of imageBackgroundAttrs holds the background resource. A value of 0 means
		// none was given, and the layout's own background stays.
		backgroundResId = a.getResourceId(8, 0);

		// The styled attributes are released once the one value is read.
		a.recycle();

		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.lobby_sidebarbutton, this);

		leftButtonLayout = (LinearLayout) this
				.findViewById(R.id.lobby_sidebarbutton_lbutton);

		button = this.findViewById(R.id.lobby_sidebarbutton_button);
		countView = (TextView) this
				.findViewById(R.id.lobby_sidebarbutton_count);
		// The count label always starts hidden.
		countView.setVisibility(GONE);

		if (backgroundResId != 0) {
			button.setBackgroundResource(backgroundResId);
		}
	}

	/**
	 * Routes the listener to the inner left layout, so taps on other parts of this view do not
	 * reach it.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		leftButtonLayout.setOnClickListener(l);
	}
}
