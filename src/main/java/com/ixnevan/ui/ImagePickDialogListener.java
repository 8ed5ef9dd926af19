/*
 * Dialog button handler that opens a chooser for picking an image and then closes the dialog. The
 * picked image comes back to the lobby's onActivityResult under request code 9000.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

final class ImagePickDialogListener implements DialogInterface.OnClickListener {
    final BaseLobby lobby;

    ImagePickDialogListener(BaseLobby baseLobby) {
        this.lobby = baseLobby;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        intent.putExtra("return-data", true);
        this.lobby.startActivityForResult(Intent.createChooser(intent, this.lobby.getString(R.string.general_select_app_to_open_image)), 9000);
        dialog.dismiss();
    }
}
