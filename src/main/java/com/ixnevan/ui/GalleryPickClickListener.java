/*
 * Dialog button handler that opens a chooser for picking an image from apps that offer openable
 * content, then dismisses the dialog.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

final class GalleryPickClickListener implements android.content.DialogInterface.OnClickListener {
    GalleryPickClickListener(BuyChipSelectCardProviderActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(
                Intent.ACTION_GET_CONTENT,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra("return-data", true);
        // The picked image comes back to the activity's result handling under request code 9000.
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.general_select_app_to_open_image)),
                9000);
        dialog.dismiss();
    }

    final BuyChipSelectCardProviderActivity activity;
}
