/*
 * Retry button of the connection error dialog. It dismisses the dialog, starts the loading
 * activity with the reconnect extra set to true, and then finishes the login activity.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class RetryClickListener2 implements DialogInterface.OnClickListener {
    final ConnectionErrorRunnable parent;

    RetryClickListener2(ConnectionErrorRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(parent.activity.getApplicationContext(), LoadingActivity.class);
        intent.putExtra("com.ixnevan.loadingActiviy.reconnect", true);
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }
}
