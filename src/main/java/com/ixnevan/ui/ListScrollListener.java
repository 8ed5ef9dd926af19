/*
 * Starts paging of the notification list once the user scrolls to its end.
 */
package com.ixnevan.ui;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
	
	final NotificationListActivity activity;
	
	ListScrollListener(NotificationListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Pages only while loading is set and the list is non-empty. For example, first 5 plus 5
		// visible is at least 10 total, so a load is posted.
		if (totalItemCount > 0 && activity.loading) {
			boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

			if (loadMore) {
				// Posting defers the request until after this scroll callback returns.
				activity.mainHandler.post(new LoadMoreTask(this));
			}
		}

	}
}
