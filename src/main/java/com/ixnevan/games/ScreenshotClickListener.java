package com.ixnevan.games;

import android.view.View;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;

import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture of the table screen as a PNG in the app's pictures folder and tells where.
 */
final class ScreenshotClickListener implements View.OnClickListener {
    final GameActivity activity;

    ScreenshotClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        View root = this.activity.getWindow().getDecorView().getRootView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File folder = this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) {
            folder = this.activity.getFilesDir();
        }
        File file = new File(folder, "screenshot_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            folder.mkdirs();
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("PNG compression failed");
            }
            this.activity.showMessage(this.activity.getString(R.string.game_screenshot_saved, file.getAbsolutePath()), 0);
        } catch (IOException e) {
            Logger.log("GameActivity", "Error@screenshot:" + e.getMessage(), e);
            this.activity.showMessage(this.activity.getString(R.string.game_screenshot_failed), 1);
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
