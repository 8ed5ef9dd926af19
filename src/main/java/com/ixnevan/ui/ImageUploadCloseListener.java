/*
 * Close button handler for the image preview. It hides the preview layout and clears the
 * avatarPath that UploadImagePreviewRunnable set, so no picked image stays recorded.
 */
package com.ixnevan.ui;

import android.view.View;

final class ImageUploadCloseListener implements View.OnClickListener {
    ImageUploadCloseListener(UploadImagePreviewRunnable parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(View v) {
        View imgUploadLayout = parent.activity.findViewById(R.id.img_upload_rl);
        imgUploadLayout.setVisibility(View.GONE);
        parent.activity.avatarPath = "";
    }

    final UploadImagePreviewRunnable parent;
}
