/*
 * Rebuilds the amount activity's pages from the given product list, then notifies the pager
 * adapter so the new pages are displayed.
 */
package com.ixnevan.ui;

import java.util.ArrayList;

final class ListRefresher implements Runnable {
	final BuyChipSelectAmountActivity activity;
	
	final ArrayList items;
	
	ListRefresher(BuyChipSelectAmountActivity activity, ArrayList items) {
		this.activity=activity;
		this.items=items;
	}
	
	@Override
	public final void run() {
		BuyChipSelectAmountActivity.setupPages(activity, items);
		activity.pagerAdapter.notifyDataSetChanged();
	}
}
