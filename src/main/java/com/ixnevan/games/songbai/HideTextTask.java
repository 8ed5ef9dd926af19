/*
 * Clears and hides the alert text. It reaches the activity through the timer and its ShowTextTask.
 */
package com.ixnevan.games.songbai;

import android.view.View;

final class HideTextTask implements Runnable
{
	final HideTextTimer owner;

	HideTextTask(HideTextTimer owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		this.owner.owner.activity.alertMessageView.setText("");
		this.owner.owner.activity.alertMessageView.setVisibility(View.GONE);
	}
}
