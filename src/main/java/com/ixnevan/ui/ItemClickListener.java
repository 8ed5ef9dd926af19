/*
 * Handles a tap on a notification row. An announcement with a URL opens through the forum opener,
 * and any other announcement opens a detail screen that carries the announcement as an extra.
 */
package com.ixnevan.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixnevan.object.Announcement;
import com.ixnevan.utils.ForumOpener;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	
	final NotificationListActivity activity;
	
	ItemClickListener(NotificationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		Announcement ann = activity.adapter.getItem(position);
		// A non-empty url picks the forum path and an empty one picks the detail screen. url must
		// not be null here.
		if (ann.url.length() > 0) {
			ForumOpener op = new ForumOpener(activity);
			op.open(ann.url);
		} else {
			Intent intent = new Intent(activity.getApplicationContext(),
					NotificationDetailActivity.class);
			intent.putExtra("com.ixnevan.us.NotificationDetail.EXTRA_ITEM", ann);
			// The result comes back to the list activity's onActivityResult with request code
			// 1001.
			activity.startActivityForResult(intent, 1001);
		}
	}

}
