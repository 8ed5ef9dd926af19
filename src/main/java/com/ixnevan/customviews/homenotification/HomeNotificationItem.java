package com.ixnevan.customviews.homenotification;

import android.view.View;

import com.ixnevan.object.Announcement;

/**
 * One announcement shown in a notification panel: a scrolling text or an image. Items are views,
 * so a click on one can open the announcement.
 */
public interface HomeNotificationItem {

	/** Shows the announcement's title or image. */
	void setNotification(Announcement notification);

	/** Puts the item in the host's panel and starts it. */
	void startNotification(NotificationHost host);

	void setOnClickListener(View.OnClickListener listener);
}
