package com.ixnevan.us.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevan.games.Localizer;
import com.ixnevan.ui.R;

/**
 * A page of the profile's achievement pager: the achievement's title (its string resource), its
 * level and its progress.
 */
public final class AchievementFragment extends Fragment {

	static AchievementFragment newInstance(AchievementItem item) {
		AchievementFragment fragment = new AchievementFragment();
		Bundle args = new Bundle();
		args.putString("key", item.key);
		args.putInt("level", item.level);
		args.putLong("progress", item.progress);
		args.putLong("total", item.total);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View page = inflater.inflate(R.layout.profile_achievement_page, container, false);
		Bundle args = getArguments();
		String title = Localizer.find(args.getString("key"), getActivity());
		((TextView) page.findViewById(R.id.achievement_title)).setText(title == null ? args.getString("key") : title);
		((TextView) page.findViewById(R.id.achievement_level)).setText(
				getString(R.string.profile_achievement_level, args.getInt("level")));
		long total = args.getLong("total");
		((TextView) page.findViewById(R.id.achievement_progress)).setText(
				total > 0 ? args.getLong("progress") + "/" + total : "");
		return page;
	}
}
