/*
 * Posted by RewardCallback on success, it hides the activity's list_loading view on the main
 * thread once a reward claim has returned.
 */
package com.ixnevan.ui;

import android.view.View;
import android.widget.RelativeLayout;

final class HideLoadingAfterRewardRunnable implements Runnable {
	final RewardCallback callback;
	
	HideLoadingAfterRewardRunnable(RewardCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		final RelativeLayout loading = 
				(RelativeLayout) callback.listener.activity.findViewById(R.id.list_loading);
		loading.setVisibility(View.GONE);		
	}
}
