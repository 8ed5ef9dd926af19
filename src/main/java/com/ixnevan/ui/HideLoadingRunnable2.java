/*
 * Posted by RewardListListener when the reward list request fails, it hides the list_loading view
 * on the main thread.
 */
package com.ixnevan.ui;

import android.view.View;
import android.widget.RelativeLayout;

final class HideLoadingRunnable2 implements Runnable {
	final RewardListListener listener;
	
	HideLoadingRunnable2(RewardListListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		final RelativeLayout loading = (RelativeLayout) listener.activity.findViewById(R.id.list_loading);
		loading.setVisibility(View.GONE);		
	}
}
