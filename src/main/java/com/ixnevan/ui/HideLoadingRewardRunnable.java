/*
 * Posted by RewardListListener on a game error, it hides the list_loading view on the main thread
 * after the reward list fails to load.
 */
package com.ixnevan.ui;

import android.view.View;
import android.widget.RelativeLayout;

final class HideLoadingRewardRunnable implements Runnable {
	final RewardListListener listener;
	
	HideLoadingRewardRunnable(RewardListListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		final RelativeLayout loading = (RelativeLayout) listener.activity.findViewById(R.id.list_loading);
		loading.setVisibility(View.GONE);		
	}
}
