package com.ixnevan.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Open store link on Android.
 */
final class StoreLinkClickListener implements DialogInterface.OnClickListener {
    /**
     * Open vendor url.
     */
    final String url;

    /**
     * Activity.
     */
    final BaseActivityBeforeLogin activity;

    /**
     * Finish on close.
     */
    final boolean finishAfter;

    /**
     * Create with parameters.
     *
     * @param ga activity context
     * @param cb link url
     * @param f  finish after agree
     */
    StoreLinkClickListener(BaseActivityBeforeLogin ga, String cb, boolean f) {
        super();
        this.activity = ga;
        this.url = cb;
        this.finishAfter = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Play Store links open in an external viewer and finish this activity. Any other URL goes
        // to the in-app update screen, along with finishAfter.
        if (this.url.startsWith(this.activity.getString(R.string.playstore_scheme))) {

            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(this.url));
                this.activity.startActivity(i);
                this.activity.finish();
            } catch (Exception ex) {
                // If no app can open the link, startActivity throws and a toast is posted instead.
                // The activity is not finished in that case.
                this.activity.handler.post(new StoreOpenErrorRunnable(this));
            }
        } else {
            this.activity.openUpdateActivity(this.url, this.finishAfter);
        }
    }
}
