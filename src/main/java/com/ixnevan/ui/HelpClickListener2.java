/*
 * Forwards a view click to the login activity's help handler, passing null instead of the clicked
 * view.
 */
package com.ixnevan.ui;

import android.view.View;

final class HelpClickListener2 implements View.OnClickListener {
    final LoginActivity activity;

    HelpClickListener2(LoginActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        activity.onHelpBtnClicked(null);
    }
}
