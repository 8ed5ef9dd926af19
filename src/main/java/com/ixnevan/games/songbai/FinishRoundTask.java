package com.ixnevan.games.songbai;

import android.view.View;

/**
 * The results of a round have all been shown: the result text goes and the controls wait for the
 * next round.
 */
final class FinishRoundTask implements Runnable
{
	final BaiToActivity activity;

	FinishRoundTask(BaiToActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.alertMessageView.setText("");
		this.activity.alertMessageView.setVisibility(View.GONE);
		this.activity.actionControls2.setMode(104);
	}
}
