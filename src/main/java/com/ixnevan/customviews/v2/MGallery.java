/*
 * Gallery that caps fling speed at 2000 and each scroll step at 100 in either direction, and
 * consumes touch events while disabled.
 */
package com.ixnevan.customviews.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MGallery extends Gallery {
	public MGallery(final Context context) {
		super(context);
	}

	public MGallery(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2, float velocityX, final float velocityY) {
		// A fling of -3500 becomes -2000; values already within range pass through unchanged.
		if (velocityX > 2000) {
			velocityX = 2000;
		} else if (velocityX < -2000) {
			velocityX = -2000;
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2, float distanceX, final float distanceY) {
		if (distanceX > 100) {
			distanceX = 100;
		} else if (distanceX < -100) {
			distanceX = -100;
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Returning true consumes the event, so a disabled gallery neither scrolls nor passes the
		// touch on.
		if (!isEnabled()) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
	}

}
