/*
 * Dialog button handler that starts a camera capture, choosing between the activity's two capture
 * paths from a stored user preference.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class CameraChoiceClickListener implements android.content.DialogInterface.OnClickListener {
    CameraChoiceClickListener(BuyChipSelectCardProviderActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The user preference decides which camera capture is used
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // The default of true means that when no preference is saved, openCameraCapture is used;
        // only an explicit false selects captureImageFromCamera.
        if (sp.getBoolean(activity.getString(R.string.pref_using_advance_camera_key), true)) {
            activity.openCameraCapture();
        } else {
            activity.captureImageFromCamera();
        }
        // The dialog is dismissed after either capture path has been started.
        dialog.dismiss();
    }

    final BuyChipSelectCardProviderActivity activity;
}
