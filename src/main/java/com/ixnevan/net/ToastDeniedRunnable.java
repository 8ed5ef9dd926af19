/*
 * Shows a long toast with a fixed message, using the application context of the active instance's
 * activity. SwitchResultCallback posts it to the UI thread after a code 0 reply.
 */
package com.ixnevan.net;

import android.widget.Toast;

final class ToastDeniedRunnable implements Runnable {
    final SwitchResultCallback parent;

    ToastDeniedRunnable(final SwitchResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        Toast t = Toast.makeText(ServerConnection.instance.activity.getApplicationContext(),
                                 "Kh\u00f4ng cho ph\u00e9p chuy\u1ec3n k\u1ebft n\u1ed1i", Toast.LENGTH_LONG);
        t.show();
    }
}
