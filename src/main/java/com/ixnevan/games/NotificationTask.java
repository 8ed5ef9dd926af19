package com.ixnevan.games;

import android.view.View;

import com.ixnevan.customviews.homenotification.HomeNotificationItem;

/**
 * Shows a server notice in the table's notice panel.
 */
final class NotificationTask implements Runnable {
    final GameActivity activity;
    final HomeNotificationItem item;

    NotificationTask(GameActivity activity, HomeNotificationItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        if (this.activity.notification != null) {
            this.activity.notification.setVisibility(View.VISIBLE);
            this.activity.notification.setItem(this.item);
        }
    }
}
