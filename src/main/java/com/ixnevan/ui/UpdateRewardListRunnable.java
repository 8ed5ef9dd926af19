/*
 * Runs on the main thread: it hands the freshly parsed feedItems to the friend adapter, redraws
 * the list and hides the list_loading view, ending the reload that RewardListListener started.
 */
package com.ixnevan.ui;

import android.view.View;
import android.widget.RelativeLayout;

final class UpdateRewardListRunnable implements Runnable {
	final RewardListListener listener;
	
	UpdateRewardListRunnable(RewardListListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		listener.activity.friendAdapter
				.setItems(listener.activity.feedItems);
		listener.activity.friendAdapter.notifyDataSetChanged();
		final RelativeLayout loading = (RelativeLayout) 
				listener.activity.findViewById(R.id.list_loading);
		loading.setVisibility(View.GONE);
	}
}
