/*
 * When the dialog is cancelled, deletes the content at the held URI through the activity's content
 * resolver. A null URI means there is nothing to delete, so the call is skipped.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;
import android.net.Uri;

final class DeleteUriOnCancelListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity;
    final Uri uri;

    DeleteUriOnCancelListener(BaseActivity act,Uri uri) {
        this.activity = act;
        this.uri = uri;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.uri != null) {
            this.activity.getContentResolver().delete(this.uri, null, null);
        }
    }
}
