package com.ixnevan.customviews.v2;

import android.view.View;

/**
 * A tap on the folder around the pager closes the folder.
 */
final class FolderClickListener implements View.OnClickListener {
	/**
	 * The folder to which this class belongs.
	 */
	final PopupFolder folder;

	FolderClickListener(final PopupFolder folder) {
		this.folder = folder;
	}

	@Override
	public final void onClick(final View v) {
		this.folder.hide();
	}
}
