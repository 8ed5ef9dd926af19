/*
 * Dialog button handler that picks one of the lobby's two camera capture paths from a preference
 * and then closes the dialog.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

final class CameraChoiceListener implements DialogInterface.OnClickListener {
    final BaseLobby lobby;

    CameraChoiceListener(BaseLobby baseLobby) {
        this.lobby = baseLobby;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // The preference defaults to true, so openCameraCapture runs when it was never set; only
        // an explicit false selects captureImageFromCamera.
        if (PreferenceManager.getDefaultSharedPreferences(this.lobby.getApplicationContext()).getBoolean(this.lobby.getString(R.string.pref_using_advance_camera_key), true)) {
            this.lobby.openCameraCapture();
        } else {
            this.lobby.captureImageFromCamera();
        }
        dialog.dismiss();
    }
}
