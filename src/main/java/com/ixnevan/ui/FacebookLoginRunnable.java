/*
 * Completes a facebook login with the user id and password returned by the server. A login handler
 * of type facebook receives the credentials and the application object, and registration info is
 * then sent through it. Any exception is printed and goes no further.
 */
package com.ixnevan.ui;

import com.ixnevan.api.service.AccountApi;
import com.ixnevan.us.login.LoginHandler;

final class FacebookLoginRunnable implements Runnable {
    final LoginResponseListener parent;
    final String userId;
    final String password;

    FacebookLoginRunnable(LoginResponseListener runnable, String userId, String password) {
        this.parent = runnable;
        this.userId = userId;
        this.password = password;
    }

    @Override
    public final void run() {
        try {
            LoginHandler handler = new LoginHandler(parent.activity, "facebook");
            MyApplication application = (MyApplication)parent.activity.getApplication();
            handler.setCredentials(userId, password, application, "facebook");
            AccountApi.sendRegistrationInfo(handler, userId, password, parent.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
