/*
 * After a successful login, stops progress, opens the home activity from the host activity with
 * the rate-dialog extra set, and then finishes the host.
 */
package com.ixnevan.ui;

import android.content.Intent;

final class HomeStartRunnable implements Runnable {
    final LoginResultListener parent;

    HomeStartRunnable(LoginResultListener runnable) {
        this.parent = runnable;
    }

    @Override
    public final void run() {
        LoginActivity loginActivity = this.parent.activity;
        loginActivity.setProgress(false);
        boolean hidePanel;
        // Only demo accounts keep the login panel; any other account type hides it. The guest
        // extra is the opposite of that flag, so demo gives true.
        if (!this.parent.accountType.equals("demo")) hidePanel = true;
        else hidePanel = false;
        HomeActivity.hideLoginPanel = hidePanel;
        Intent intent = new Intent(parent.app.getApplicationContext(), HomeActivity.class);
        intent.addFlags(32768);
        intent.addFlags(67108864);
        intent.addFlags(268435456);
        intent.putExtra("POPUP_RATE_DIALOG", true);
        intent.putExtra("LOGIN_AS_GUEST", !HomeActivity.hideLoginPanel);
        parent.hostActivity.startActivity(intent);
        parent.hostActivity.finish();
    }
}
