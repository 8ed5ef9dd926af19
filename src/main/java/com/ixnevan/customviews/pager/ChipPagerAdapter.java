package com.ixnevan.customviews.pager;

import android.content.Context;

/**
 * Pager adapter of the amount screen's chip pages.
 */
public class ChipPagerAdapter extends CardPagerAdapter {

	public ChipPagerAdapter(Context context) {
		super(context);
	}
}
