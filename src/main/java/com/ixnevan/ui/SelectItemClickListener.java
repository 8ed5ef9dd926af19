/*
 * Launches the intent of the chosen camera option for a result. The clicked index picks the option
 * from the list, and the result comes back with request code 9002.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

import com.ixnevan.utils.camera.chooser.CameraOption;

import java.util.ArrayList;

final class SelectItemClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final ArrayList options;

    SelectItemClickListener(BaseActivity act, ArrayList options) {
        this.activity = act;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(((CameraOption)options.get(which)).intent, 9002);
    }
}
