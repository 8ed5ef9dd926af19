/*
 * Asks the available adapter to load more friends whenever the list is scrolled to its end.
 */
package com.ixnevan.ui;

import android.widget.AbsListView;

import com.ixnevan.utils.Logger;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {

	final FacebookInviteActivity activity;
	
	LoadMoreScrollListener(FacebookInviteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Logger.debug("FacebookInviteActivity", "onScroll");
		// True when the last visible row reaches the total, for example 40 + 10 >= 50; it is also
		// true on an empty list, since 0 + 0 >= 0.
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		// The null check covers scroll callbacks that arrive while the adapter is unset.
		if (loadMore && activity.availableAdapter != null) {
			activity.availableAdapter.loadMore();
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
