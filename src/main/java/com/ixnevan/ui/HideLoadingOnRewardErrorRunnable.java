/*
 * Posted by RewardCallback when the server reports a game error, it hides the activity's
 * list_loading view on the main thread, ending the reward claim's spinner.
 */
package com.ixnevan.ui;

import android.view.View;
import android.widget.RelativeLayout;

final class HideLoadingOnRewardErrorRunnable implements Runnable {
	final RewardCallback callback;
	
	HideLoadingOnRewardErrorRunnable(RewardCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		final RelativeLayout loading = 
				(RelativeLayout) callback.listener.activity.findViewById(R.id.list_loading);
		loading.setVisibility(View.GONE);		
	}
}
