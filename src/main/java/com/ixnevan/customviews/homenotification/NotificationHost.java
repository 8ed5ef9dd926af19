package com.ixnevan.customviews.homenotification;

import android.view.View;

/**
 * The panel that shows announcement items one at a time; an item hands it the view to show when
 * its turn comes.
 */
public interface NotificationHost {

	void showNotificationView(View view);
}
