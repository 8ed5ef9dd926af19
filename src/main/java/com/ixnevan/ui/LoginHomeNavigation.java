/*
 * Action run from the logout dialog that opens LoginHomeActivity.
 */
package com.ixnevan.ui;

import android.content.Intent;

final class LoginHomeNavigation
        implements ActionCallback {
    final DelayedLogoutRunnable outer;

    LoginHomeNavigation(DelayedLogoutRunnable delayedLogoutRunnable) {
        this.outer = delayedLogoutRunnable;
    }

    @Override
    public final void run() {
        // The activity is reached through the DelayedLogoutRunnable's LoginNotificationListener.
        Intent intent = new Intent(this.outer.outer.activity.getApplicationContext(), LoginHomeActivity.class);
        intent.addFlags(524288);
        intent.addFlags(67108864);
        this.outer.outer.activity.startActivity(intent);
    }
}
