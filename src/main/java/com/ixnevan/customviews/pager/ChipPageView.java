package com.ixnevan.customviews.pager;

import android.content.Context;

import com.ixnevan.customviews.ItemSelectListener;

/**
 * One page of the amount pager: up to eight chip packages, shown like the buy-chip tiles.
 */
public class ChipPageView extends CardPageView {

	public ChipPageView(Context context, ItemSelectListener listener) {
		super(context, listener);
	}
}
