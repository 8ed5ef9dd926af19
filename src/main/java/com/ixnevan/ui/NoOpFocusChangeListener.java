/*
 * Focus change listener for AccountInfoActivity whose callback does nothing, so focus changes
 * cause no action.
 */
package com.ixnevan.ui;

import android.view.View;

final class NoOpFocusChangeListener implements View.OnFocusChangeListener {
    final AccountInfoActivity activity;

    NoOpFocusChangeListener(final AccountInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFocusChange(final View view, final boolean b) {
    }
}
