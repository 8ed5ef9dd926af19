/*
 * Rebuilds the achievement pager on the UI thread from a JSON object of achievements keyed by id.
 * The highlighted id is added first, without the Localizer check. Every other key is added only
 * when Localizer.find returns something for it, and entries that fail to parse are skipped with a
 * printed trace.
 */
package com.ixnevan.us.profile;

import android.view.View;

import com.ixnevan.games.Localizer;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class RefreshAchievementsTask implements Runnable {
	final String key; final ProfilePanelNew owner; final JSONObject data;

	RefreshAchievementsTask(ProfilePanelNew panelNew, String highlightId,
			JSONObject accomplishments) {
		owner = panelNew;
		key = highlightId;
		data = accomplishments;
	}

	@Override
	public final void run() {
		owner.pagerAdapter.clear();
		// the highlighted achievement goes first
		if (key.length() > 0) {
			try {
				JSONObject object = data.getJSONObject(key);
				owner.pagerAdapter.add(new AchievementItem(object, key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		Iterator<String> itr = data.keys();
		while (itr.hasNext()) {
			// This local key shadows the field, so the comparison below uses this.key to refer to
			// the highlight.
			String key = itr.next();
			if (!key.equals(this.key)) {
				try {
					JSONObject object = data.getJSONObject(key);
					AchievementItem item = new AchievementItem(object, key);
					if (Localizer.find(item.key, owner.getContext()) != null) {
						owner.pagerAdapter.add(item);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		owner.pagerAdapter.notifyDataSetChanged();

		// Returns to the first page. The indicator is shown with the page count only when there
		// are at least two pages.
		if (owner.pagerAdapter.getCount() > 0)
			owner.achievementPager.setCurrentItem(0);
		if (owner.pagerAdapter.getCount() > 1) {
			owner.pagerIndicator.setVisibility(View.VISIBLE);
			owner.pagerIndicator.setPageCount(owner.pagerAdapter.getCount());
		}
		owner.loadingBar.setVisibility(View.GONE);
	}
}
