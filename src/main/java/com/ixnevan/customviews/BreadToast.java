package com.ixnevan.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevan.ui.R;

/**
 * A bar of tags (the categories of a shop or leaderboard), laid out left to right and wrapped onto
 * a new line when the width runs out. Tapping a tag selects it and calls its RetryCallback; one
 * tag is selected at a time.
 */
public class BreadToast extends ViewGroup {

	private int spacing;

	public BreadToast(Context context) {
		super(context);
		init();
	}

	public BreadToast(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		spacing = getResources().getDimensionPixelOffset(R.dimen.p5_breadtoast_spacing);
	}

	/**
	 * Adds a tag at the end; a tap on it selects it and calls callback.onRetry().
	 */
	public final void addTag(String title, RetryCallback callback) {
		TextView tag = new TextView(getContext());
		tag.setText(title);
		tag.setSingleLine();
		tag.setGravity(Gravity.CENTER);
		tag.setTextColor(Color.WHITE);
		tag.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.p5_breadtoast_text_size));
		int padding = getResources().getDimensionPixelOffset(R.dimen.p5_breadtoast_padding);
		tag.setPadding(padding * 2, padding, padding * 2, padding);
		tag.setBackgroundResource(R.drawable.bg_breadtoast_tag);
		tag.setOnClickListener(new BreadToastTagClickListener(this, callback));
		addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Marks the first tag as the selected one, without calling its callback (the caller loads
	 * its content itself).
	 */
	public final void selectTag() {
		if (getChildCount() > 0) {
			select(getChildAt(0));
		}
	}

	/** Removes every tag. */
	public final void reset() {
		removeAllViews();
	}

	/** Places the tags again for the bar's current width. */
	public final void layoutChildren() {
		placeChildren(getMeasuredWidth() > 0 ? getMeasuredWidth() : getWidth(), true);
	}

	final void select(View tag) {
		int n = getChildCount();
		for (int i = 0; i < n; i++) {
			View child = getChildAt(i);
			child.setSelected(child == tag);
			child.setBackgroundResource(child == tag ? R.drawable.bg_breadtoast_tag_selected
					: R.drawable.bg_breadtoast_tag);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = Integer.MAX_VALUE;
		}
		int n = getChildCount();
		for (int i = 0; i < n; i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
		int height = placeChildren(width, false);
		int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? getPaddingLeft() + getPaddingRight() + rowsWidth()
				: MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(measuredWidth, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		placeChildren(r - l, true);
	}

	private int rowsWidth() {
		int total = 0;
		int n = getChildCount();
		for (int i = 0; i < n; i++) {
			total += getChildAt(i).getMeasuredWidth() + (i > 0 ? spacing : 0);
		}
		return total;
	}

	/**
	 * Flows the tags into rows no wider than width; lays them out when layout is true. Returns the
	 * height the rows take.
	 */
	private int placeChildren(int width, boolean layout) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int right = width - getPaddingRight();
		int x = left;
		int rowHeight = 0;
		int n = getChildCount();
		for (int i = 0; i < n; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > left && x + w > right) {
				x = left;
				top += rowHeight + spacing;
				rowHeight = 0;
			}
			if (layout) {
				child.layout(x, top, x + w, top + h);
			}
			x += w + spacing;
			rowHeight = Math.max(rowHeight, h);
		}
		return top + rowHeight + getPaddingBottom();
	}
}
