/*
 * A seek bar that consumes every touch event without acting on it, so its position changes only
 * from code.
 */
package com.ixnevan.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.SeekBar;

final class NonTouchSeekBar extends SeekBar {

	final FacebookInviteActivity activity;
	
	NonTouchSeekBar(FacebookInviteActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	/*
	 * Don't want user to slide the seek bar
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent arg0) {
		return true;
	}
}
