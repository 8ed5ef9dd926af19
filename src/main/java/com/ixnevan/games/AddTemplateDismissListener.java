package com.ixnevan.games;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.ixnevan.customviews.TransparentDialog;

/**
 * Closes the keyboard that showAddTemplateDialog forced open when the template dialog goes away.
 */
final class AddTemplateDismissListener implements DialogInterface.OnDismissListener {
    final GameActivity activity;
    final InputMethodManager inputManager;
    final TransparentDialog dialog;

    AddTemplateDismissListener(GameActivity activity, InputMethodManager inputManager, TransparentDialog dialog) {
        this.activity = activity;
        this.inputManager = inputManager;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.inputManager != null) {
            // Flag 0 also hides a keyboard that was shown with SHOW_FORCED.
            this.inputManager.hideSoftInputFromWindow(this.dialog.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
