/*
 * Cancel button handler on the change-password screen that reports RESULT_OK to the caller and
 * then finishes the activity.
 */
package com.ixnevan.ui;

import android.app.Activity;
import android.view.View;

final class ChangePasswordCancelListener implements View.OnClickListener {
    ChangePasswordCancelListener(ChangePasswordActivity parent) {
        this.activity = parent;
    }
    
    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
    
    final ChangePasswordActivity activity;
}
