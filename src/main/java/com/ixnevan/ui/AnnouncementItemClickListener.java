package com.ixnevan.ui;

import com.ixnevan.object.Announcement;

/**
 * A click on one of the announcements turning in the home panel opens it in full.
 * The same handling as AnnouncementClickListener.
 */
final class AnnouncementItemClickListener extends AnnouncementClickListener {
	AnnouncementItemClickListener(HomeActivity activity, Announcement announcement) {
		super(activity, announcement);
	}
}
