/*
 * Posted by RewardCallback when the reward request itself fails, it hides the activity's
 * list_loading view on the main thread so the spinner does not stay.
 */
package com.ixnevan.ui;

import android.view.View;
import android.widget.RelativeLayout;

final class HideLoadingOnRewardFailureRunnable implements Runnable {
	final RewardCallback callback;
	
	HideLoadingOnRewardFailureRunnable(RewardCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		final RelativeLayout loading = 
				(RelativeLayout) callback.listener.activity.findViewById(R.id.list_loading);
		loading.setVisibility(View.GONE);		
	}
}
