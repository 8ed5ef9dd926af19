package com.ixnevan.customviews.v2;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a show(): once the pager has opened, the indicator and the arrows appear when there is
 * more than one page.
 */
final class ShowAnimationListener implements Animation.AnimationListener {
	/**
	 * The folder being shown.
	 */
	final PopupFolder folder;

	ShowAnimationListener(final PopupFolder folder) {
		this.folder = folder;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		final int count = this.folder.pager.getAdapter().getCount();
		if (!this.folder.dismissing && count > 1) {
			final int current = this.folder.pager.getCurrentItem();
			this.folder.pagerIndicator.setVisibility(View.VISIBLE);
			this.folder.prePageView.setVisibility(current > 0 ? View.VISIBLE : View.GONE);
			this.folder.nextPageView.setVisibility(current < count - 1 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}
}
