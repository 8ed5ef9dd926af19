/*
 * Keeps the profile panel's page indicator on the achievement page the user selects. Scroll
 * callbacks are ignored, so the indicator moves only on page selection.
 */
package com.ixnevan.us.profile;

import android.support.v4.view.ViewPager;

final class AchievementPageListener implements ViewPager.OnPageChangeListener {
	final ProfilePanelNew panel;

	AchievementPageListener(ProfilePanelNew panelNew) {
		this.panel = panelNew;
	}

	@Override
	public final void onPageSelected(int pos) {
		panel.pagerIndicator.setCurrentPage(pos);

	}

	@Override
	public final void onPageScrollStateChanged(int state) {}

	@Override
	public final void onPageScrolled(int pos, float offset, int offsetPixels) {}

}
