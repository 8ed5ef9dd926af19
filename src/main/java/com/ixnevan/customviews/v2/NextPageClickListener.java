package com.ixnevan.customviews.v2;

import android.view.View;

/**
 * Scrolls the folder's pager one page on.
 */
final class NextPageClickListener implements View.OnClickListener {
	/**
	 * The folder to which this class belongs.
	 */
	final PopupFolder folder;

	NextPageClickListener(final PopupFolder folder) {
		this.folder = folder;
	}

	@Override
	public final void onClick(final View v) {
		final int current = this.folder.pager.getCurrentItem();
		if (current < this.folder.pager.getAdapter().getCount() - 1) {
			this.folder.pager.setCurrentItem(current + 1, true);
		}
	}
}
