/*
 * Sends the referral for a newly created demo account off the calling thread, using the
 * application context of the listener's login activity.
 */
package com.ixnevan.ui;

import android.content.Context;

final class RegisterThread extends Thread {
    final DemoLoginListener parent;
    final String userId;

    RegisterThread(DemoLoginListener listener, String userId) {
        this.parent = listener;
        this.userId = userId;
    }

    @Override
    public final void run() {
        Context applicationContext = parent.activity.getApplicationContext();
        RegisterActivity.sendReferral(applicationContext, userId);
    }
}
