/*
 * Dialog button handler that opens a URL. Play Store links go to an ACTION_VIEW intent, and every
 * other URL goes to the activity's openUpdateActivity.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenLinkClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final String url;
    final boolean external;

    OpenLinkClickListener(final BaseActivity activity, final String url, final boolean external) {
        this.activity = activity;
        this.url = url;
        this.external = external;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
        // The scheme prefix comes from the playstore_scheme string resource, and only URLs
        // starting with it take the intent path.
        if (this.url.startsWith(this.activity.getString(R.string.playstore_scheme))) {
            try {
                final Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(this.url));
                this.activity.startActivity(intent);
                // The activity finishes only if startActivity did not throw.
                this.activity.finish();
            }
            catch (Exception ex) {
                // If starting the intent throws, for example when no app handles it, a toast is
                // posted and the activity stays open.
                this.activity.mainHandler.post(new PlayStoreErrorToastRunnable(this));
            }
        }
        else {
            this.activity.openUpdateActivity(this.url, this.external);
        }
    }
}
