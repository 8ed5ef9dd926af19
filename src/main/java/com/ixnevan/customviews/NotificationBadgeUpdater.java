/*
 * Runnable that applies a badge count to the notification's number label. A count of zero or less
 * hides the label, and any other count shows it as decimal text.
 */
package com.ixnevan.customviews;

import android.view.View;

final class NotificationBadgeUpdater
  implements Runnable
{
  final ButtonNotification notification;
  final int count;
  
  NotificationBadgeUpdater(ButtonNotification paramButtonNotification, int count)
  {
    this.notification = paramButtonNotification;
    this.count = count;
  }
  
  @Override
  public final void run()
  {
    if (this.count <= 0)
    {
      this.notification.numberText.setVisibility(View.GONE);
      return;
    }
    this.notification.numberText.setVisibility(View.VISIBLE);
    this.notification.numberText.setText(String.valueOf(this.count));
  }
}
