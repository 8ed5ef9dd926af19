/*
 * Shows a rank in the level view in place of the silver view, but only for values strictly between
 * 0 and 100. For example, 50 switches the views, while 0 or 100 changes nothing.
 */
package com.ixnevan.us.profile;

import android.view.View;

final class SetChipProgressTask implements Runnable {
	final ProfilePanelNew owner; final int progress;
	SetChipProgressTask(ProfilePanelNew panelNew, int rank) {
		this.owner = panelNew;
		this.progress = rank;
	}

	@Override
	public final void run() {
		if (progress < 100 && progress > 0) {
			owner.chipSilverView.setVisibility(View.INVISIBLE);
			owner.chipLevelView.setRank(progress);
		}
	}
}
