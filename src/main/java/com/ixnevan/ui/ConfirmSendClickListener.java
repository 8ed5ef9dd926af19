/*
 * Dialog button handler that sends a reply through FriendsFetcher using the session listener of
 * the activity reached via the enclosing ConfirmDialogRunnable.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

import com.ixnevan.api.service.FriendsFetcher;

/**
 * Negative-button handler: answers the request with 0 through FriendsFetcher.sendReply, then
 * closes the dialog.
 */
final class ConfirmSendClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialogRunnable outer;
    final String message;
    final String title;

   /**
    * message and title are stored unchanged and later passed to sendReply in that order.
    */
   ConfirmSendClickListener(final ConfirmDialogRunnable outer, final String message, final String title) {
        this.outer = outer;
        this.message = message;
        this.title = title;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
       // The activity is reached through outer.listener.activity, so that chain must be non-null
       // when the button is pressed. The reply is sent before the dialog is dismissed.
       FriendsFetcher.sendReply(this.outer.listener.activity.sessionListener, this.message, this.title, 0);
       dialog.dismiss();
    }
}
