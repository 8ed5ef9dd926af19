package com.ixnevan.customviews;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line text view that scrolls its text as a marquee without needing the focus: it always
 * reports itself focused, so a text too long for its width keeps scrolling.
 */
public class AutoMarqueeTextView extends TextView {

	public AutoMarqueeTextView(Context context) {
		super(context);
		initMarquee();
	}

	public AutoMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initMarquee();
	}

	public AutoMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initMarquee();
	}

	private void initMarquee() {
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
		setHorizontallyScrolling(true);
	}

	@Override
	public boolean isFocused() {
		// The marquee only runs on a focused view.
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// Losing the focus would stop the marquee, so only a gained focus is passed on.
		if (focused) {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (hasWindowFocus) {
			super.onWindowFocusChanged(hasWindowFocus);
		}
	}
}
