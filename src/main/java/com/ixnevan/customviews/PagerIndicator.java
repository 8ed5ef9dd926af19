package com.ixnevan.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixnevan.ui.R;

/**
 * Row of dots under a pager, one a page; the dot of the current page is lit.
 */
public class PagerIndicator extends LinearLayout {

	private int pageCount = 0;
	private int currentPage = 0;

	public PagerIndicator(Context context) {
		super(context);
		init();
	}

	public PagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	/**
	 * Rebuilds the dots for the given number of pages; the first page becomes the current one.
	 */
	public final void setPageCount(int count) {
		removeAllViews();
		pageCount = count;
		currentPage = 0;
		int margin = getResources().getDimensionPixelOffset(R.dimen.ui_indicator_dot_margin);
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			addView(dot, params);
		}
		refreshDots();
	}

	/**
	 * Lights the dot of the given page; a position outside the pages is ignored.
	 */
	public final void setCurrentPage(int page) {
		if (page < 0 || page >= pageCount) {
			return;
		}
		currentPage = page;
		refreshDots();
	}

	private void refreshDots() {
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == currentPage ? R.drawable.indicator_dot_on
					: R.drawable.indicator_dot_off);
		}
	}
}
