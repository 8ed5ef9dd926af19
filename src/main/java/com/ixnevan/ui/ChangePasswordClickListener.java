/*
 * Button handler that moves the change-password screen on to its login step by calling goToLogin.
 */
package com.ixnevan.ui;

import android.view.View;

final class ChangePasswordClickListener implements View.OnClickListener {
    ChangePasswordClickListener(ChangePasswordActivity parent) {
        this.activity = parent;
    }
    
    @Override
    public void onClick(View view) {
        activity.goToLogin();
    }
    
    final ChangePasswordActivity activity;
}
