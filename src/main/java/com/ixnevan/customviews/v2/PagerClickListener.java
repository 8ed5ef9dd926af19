package com.ixnevan.customviews.v2;

import android.view.View;

/**
 * Takes taps on the pager itself, so that they do not reach the folder and close it.
 */
final class PagerClickListener implements View.OnClickListener {
	/**
	 * The folder to which this class belongs.
	 */
	final PopupFolder folder;

	PagerClickListener(final PopupFolder folder) {
		this.folder = folder;
	}

	@Override
	public final void onClick(final View v) {
		// The tap is consumed here; the folder stays open.
	}
}
