/*
 * Posted by RewardItemClickListener when a reward is claimed, it shows the list_loading view on
 * the main thread until the reward reply hides it.
 */
package com.ixnevan.ui;

import android.view.View;
import android.widget.RelativeLayout;

final class ShowLoadingRunnable2 implements Runnable {
	final RewardItemClickListener listener;
	
	ShowLoadingRunnable2(RewardItemClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		final RelativeLayout loading = (RelativeLayout) listener.activity.findViewById(R.id.list_loading);
		loading.setVisibility(View.VISIBLE);		
	}
}
