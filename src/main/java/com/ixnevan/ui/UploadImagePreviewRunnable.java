/*
 * Runnable that previews a picked image. It shows the upload layout, decodes the file at the given
 * path, records that path as the activity's avatarPath, scales the bitmap and puts it into the
 * preview ImageView. The close button gets an ImageUploadCloseListener, which hides the layout
 * again and clears the path.
 */
package com.ixnevan.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixnevan.utils.ViewUtils;
import com.ixnevan.utils.camera.BitmapScaler;

final class UploadImagePreviewRunnable implements Runnable {
    UploadImagePreviewRunnable(BuyChipSelectCardProviderActivity parent, String filePath) {
        this.activity = parent;
        this.path = filePath;
    }
    
    @Override
    public void run() {
        // Draw preview of the picked image

        final View inflatedView = activity.findViewById(R.id.bank);

        View imgUploadLayout = activity.findViewById(R.id.img_upload_rl);
        imgUploadLayout.setVisibility(View.VISIBLE);
        ImageView imgAvatar = (ImageView) inflatedView.findViewById(R.id.img_upload);
        Button close = (Button) inflatedView.findViewById(R.id.dialogclosetop_close);
        // decodeFile yields null when the file cannot be decoded, and the path is recorded on the
        // next line either way.
        Bitmap b = BitmapFactory.decodeFile(path);
        activity.avatarPath = path;
        // The last argument is 300 multiplied by ViewUtils.density and truncated to int, for
        // example 600 at density 2.0 or 450 at density 1.5.
        b = BitmapScaler.scale(b, 0, (int) (300 * ViewUtils.density));
        imgAvatar.setImageBitmap(b);
        
        // The listener receives this runnable so it can reach the same activity and clear
        // avatarPath.
        close.setOnClickListener(new ImageUploadCloseListener(this));
    }
    
    final BuyChipSelectCardProviderActivity activity;
    final String path;
}
