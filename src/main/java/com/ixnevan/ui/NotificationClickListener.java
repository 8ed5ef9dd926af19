package com.ixnevan.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a free-chip mission opens the friend list to invite friends by SMS with the mission's
 * text; missions with no SMS text are not opened.
 */
final class NotificationClickListener implements AdapterView.OnItemClickListener {
	final FreeChipsListActivity activity;

	NotificationClickListener(FreeChipsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NotificationItem item = activity.adapter.getItem(position);
		if (item.smsFormat.length() > 0) {
			activity.openFriendList(item);
		}
	}
}
