/*
 * Switches the selected category tab. It clears the selection on every tab and dims them,
 * highlights the clicked tab, clears the activity's loading flag and requests the first page for
 * the category id stored in the tab's tag.
 */
package com.ixnevan.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

final class TabClickListener2 implements View.OnClickListener {
	final TabBuildTask owner;
	final TextView tab;
	
	TabClickListener2(TabBuildTask task, TextView tab) {
		this.owner = task;
		this.tab = tab;
	}

	@Override
	public final void onClick(View v) {
		
		for (TextView tb : owner.owner.activity.tabTitles) {
			tb.setSelected(false);
			tb.setTextColor(Color.parseColor("#88FFFFFF"));
		}
		// With loading false, ListScrollListener posts no page loads until the flag is set again.
		owner.owner.activity.loading = false;
		v.setSelected(true);
		((TextView) v).setTextColor(Color.parseColor("#FFFFFFFF"));
		v.bringToFront();

		owner.owner.activity.tabLobby.invalidate();

		JSONObject item = (JSONObject) tab.getTag();
		try {
			int cateId = item.getInt("id");

			owner.owner.activity.requestNotifications(0, cateId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
