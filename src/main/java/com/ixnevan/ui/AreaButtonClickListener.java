/*
 * Handles a tap on one area button in the area dialog. It stores the button's value as the
 * activity's selected area, shows the day for the dialog's area info, and then dismisses the
 * dialog.
 */
package com.ixnevan.ui;

import android.app.Dialog;
import android.view.View;

final class AreaButtonClickListener implements View.OnClickListener {
    final int buttonIndex;
    final Dialog dialog;
    final AreaDialogRunnable parent;

    AreaButtonClickListener(AreaDialogRunnable runnable, int index, Dialog dialog1) {
        this.parent = runnable;
        this.buttonIndex = index;
        this.dialog = dialog1;
    }

    @Override
    public final void onClick(View view) {
        parent.activity.selectedArea = buttonIndex;
        parent.activity.showDay(parent.areaInfo);
        this.dialog.dismiss();
    }
}
