package com.ixnevan.games.songbac.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The help panel of a dealer game's table (how to play); it holds its own views, and the
 * controls of the table leave it as it is when they are disabled.
 */
public class ViewHelp extends RelativeLayout {

	public ViewHelp(Context context) {
		super(context);
	}

	public ViewHelp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
