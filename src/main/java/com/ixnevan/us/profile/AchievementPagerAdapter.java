package com.ixnevan.us.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * The achievements of the profile panel, one page (AchievementFragment) each. Pages are built
 * again on every notifyDataSetChanged, since the panel refills the list for each profile.
 */
final class AchievementPagerAdapter extends FragmentStatePagerAdapter {
	private final ArrayList<AchievementItem> items = new ArrayList<AchievementItem>();

	AchievementPagerAdapter(FragmentManager manager) {
		super(manager);
	}

	final void clear() {
		items.clear();
	}

	final void add(AchievementItem item) {
		items.add(item);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Fragment getItem(int position) {
		return AchievementFragment.newInstance(items.get(position));
	}

	@Override
	public final int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
