package com.ixnevan.games;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * Dismiss listener given to the add-template dialog's builder: hides the soft keyboard that the
 * dialog forced open. The dialog's own listener (AddTemplateDismissListener) is set after it.
 */
final class AddTemplateBuilderListener implements DialogInterface.OnDismissListener {
    final GameActivity activity;

    AddTemplateBuilderListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        InputMethodManager inputManager = (InputMethodManager) this.activity.getSystemService("input_method");
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(this.activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
