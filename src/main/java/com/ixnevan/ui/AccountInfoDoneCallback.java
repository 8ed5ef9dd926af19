/*
 * Returns to the caller with RESULT_OK and a "showHotline" flag once the account-info message is
 * acknowledged, but only when the activity has needBack set.
 */
package com.ixnevan.ui;

import android.app.Activity;
import android.content.Intent;

final class AccountInfoDoneCallback implements ActionCallback {
    AccountInfoDoneCallback(AccountInfoResponseHandler parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        // With needBack false nothing happens and the activity stays open.
        if (parent.activity.needBack) {
            final Intent data = parent.activity.getIntent();
            data.putExtra("showHotline", true);
            parent.activity.setResult(Activity.RESULT_OK, data);
            parent.activity.finish();
        }
    }
    
    final AccountInfoResponseHandler parent;
}
