/*
 * Builds the notification category tabs from a JSON reply held as raw bytes. It parses the data
 * array and creates one styled TextView per category. Each tab is placed in the activity's
 * tabLobby by its left margin and stored in tabTitles, with its category object as the tag and a
 * TabClickListener2 attached. The tab at the activity's focusTab index is marked selected and
 * triggers the first notification request for its category id. Any parse or layout failure is
 * printed and leaves the tabs already added in place.
 */
package com.ixnevan.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class TabBuildTask implements Runnable {
	
	final NotificationListRefreshCallback owner;
	final byte[] data;
	
	TabBuildTask(NotificationListRefreshCallback callback, byte[] data) {
		this.owner = callback;
		this.data = data;
	}
	

	public final void run() {
		try {
			// No charset is given, so the bytes are decoded with the platform default charset.
			String responseInString = new String(data);
			JSONObject jobject = new JSONObject(responseInString);

			JSONArray array = jobject.getJSONArray("data");
			int arrayLength = array.length();
			owner.activity.tabTitles = new TextView[arrayLength];
			for (int i = 0; i < arrayLength; i++) {
				Logger.log("NotificationListActivity", "Index = " + i);
				JSONObject item = array.getJSONObject(i);
				TextView tab = new TextView(owner.activity.getApplicationContext());
				tab.setBackgroundResource(R.drawable.bg_lobby_tab_xml);
				tab.setGravity(Gravity.CENTER);
				tab.setShadowLayer(1, 0, 1,
						Color.parseColor("#000000"));
				tab.setTextColor(Color.parseColor("#88FFFFFF"));
				tab.setTypeface(null, Typeface.BOLD);

				tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						owner.activity.getResources().getDimensionPixelSize(R.dimen.dimen140), owner.activity
								.getResources().getDimensionPixelSize(R.dimen.dimen40));

				// Tabs sit side by side: with tab width w and margin m, tab 2 starts at 2w + 2m.
				lp.leftMargin = owner.activity.getResources().getDimensionPixelSize(R.dimen.dimen140) * i
						+ owner.activity.getResources().getDimensionPixelSize(
								R.dimen.lobby_tab_margin)
						* i;

				tab.setLayoutParams(lp);
				owner.activity.tabTitles[i] = tab;

				tab.setOnClickListener(new TabClickListener2(this,tab));
				tab.setTag(item);
				tab.setText(item.getString("name"));
				if (i == owner.activity.focusTab) {
					// Load list item
					owner.activity.requestNotifications(0, item.getInt("id"));
					tab.setSelected(true);
					tab.setTextColor(Color.parseColor("#FFFFFFFF"));
					tab.bringToFront();
					owner.activity.tabLobby.requestLayout();
				}

				ViewUtils.scaleView(tab);
				owner.activity.tabLobby.addView(tab);
			}
			
			// A focusTab outside the array throws here, and the catch below prints the error.
			if (owner.activity.tabTitles[owner.activity.focusTab] != null) {
				owner.activity.tabTitles[owner.activity.focusTab].setSelected(true);
				owner.activity.tabTitles[owner.activity.focusTab].setTextColor(Color.parseColor("#FFFFFFFF"));
				owner.activity.tabTitles[owner.activity.focusTab].bringToFront();
			}

			owner.activity.tabLobby.requestLayout();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
