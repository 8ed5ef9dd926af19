package com.ixnevan.us.profile;

import android.support.v4.view.bo;

final class AchievementPageListener implements bo {
	final ProfilePanelNew panel;

	AchievementPageListener(ProfilePanelNew panelNew) {
		this.panel = panelNew;
	}

	@Override
	public final void a(int pos) {
		panel.pagerIndicator.setSelectedPage(pos);

	}

	@Override
	public final void b(int state) {}

	@Override
	public final void a(int pos, float offset) {}

}
