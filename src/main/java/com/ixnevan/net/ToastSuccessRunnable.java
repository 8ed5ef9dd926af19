/*
 * Shows a long toast with a fixed message, using the application context of the active instance's
 * activity. SwitchResultCallback posts it to the UI thread after a code 1 reply.
 */
package com.ixnevan.net;

import android.widget.Toast;

final class ToastSuccessRunnable implements Runnable {
    final SwitchResultCallback parent;

    ToastSuccessRunnable(final SwitchResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        Toast t = Toast.makeText(ServerConnection.instance.activity.getApplicationContext(),
                                 "Chuy\u1ec3n k\u1ebft n\u1ed1i th\u00e0nh c\u00f4ng", Toast.LENGTH_LONG);
        t.show();
    }
}
