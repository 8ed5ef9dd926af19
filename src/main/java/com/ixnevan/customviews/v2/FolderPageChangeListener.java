package com.ixnevan.customviews.v2;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Follows the pager: moves the indicator to the selected page and shows the previous/next arrows
 * only where there is a page to go to.
 */
final class FolderPageChangeListener implements ViewPager.OnPageChangeListener {
	/**
	 * The folder to which this class belongs.
	 */
	final PopupFolder folder;

	FolderPageChangeListener(final PopupFolder folder) {
		this.folder = folder;
	}

	@Override
	public final void onPageScrollStateChanged(final int state) {
	}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(final int position) {
		this.folder.pagerIndicator.setCurrentPage(position);
		final int count = this.folder.pager.getAdapter().getCount();
		this.folder.prePageView.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
		this.folder.nextPageView.setVisibility(position < count - 1 ? View.VISIBLE : View.GONE);
	}
}
