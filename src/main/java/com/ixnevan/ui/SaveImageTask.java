package com.ixnevan.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.ixnevan.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Save image task. */
final class SaveImageTask
	extends AsyncTask {

	/**
	 * Mode 1 crops the saved image and mode 0 passes its path to onMessageShown. Any other value
	 * only logs.
	 */
	private int mode = 1;
	private int cropValue = 0;
	final BaseActivity activity;
	
	/**
	 * Create with params.
	 * @param context activity context
	 */
	SaveImageTask(BaseActivity context) {
		super();
		this.activity = context;
	}

	SaveImageTask(BaseActivity context, byte unused) {
		this(context);
	}

	/**
	 * Set the save mode.
	 * @param save save mode flag
	 */
	public final void setMode(int save) {
		this.mode = save;
	}

	public final void setCropValue(int value) {
		this.cropValue = value;
	}

	@Override
	protected final Object doInBackground(Object ... params) {
		// Only the first bitmap passed to execute is saved. execute packs its arguments into an
		// Object[], so the bitmap is taken out of it rather than the array cast.
		return saveBitmapToFile((Bitmap) params[0]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		String path = (String) result;
		super.onPostExecute(path);

		// A null path means the save threw IOException. The activity then shows its dialog with id
		// -5.
		if (path == null) {
			this.activity.showDialogSafe(-5);
		} else {
			switch (this.mode) {
			case 1:
				Uri image = Uri.fromFile(new File(path));
				this.activity.cropSelectedImage(image);
				Logger.info("BaseActivity", "onPostExecute@SaveImageToMemoryTask: code do crop");
				break;
			case 0:
				this.activity.onMessageShown(path);
				Logger.info("BaseActivity", "onPostExecute@SaveImageToMemoryTask: code get upload url");
				break;
			default:
				Logger.info("BaseActivity", "onPostExecute@SaveImageToMemoryTask: code unknown");
				break;
			}
		}
	}

	/**
	 * Save bitmap to local file on sdcard.
	 * @param bmp bitmap to save
	 * @return file path after save
	 */
	private static String saveBitmapToFile(Bitmap ... bmp) {

		try {
			Logger.info("BaseActivity", "onDoInBackground@SaveImageToMemoryTask");
			
			// Open file.
			File f = new File(Environment.getExternalStorageDirectory(), "img" + System.currentTimeMillis() + ".jpg");

			// The file is named img<millis>.jpg at the root of external storage. A file already
			// using that name is deleted first.
			if (f.exists()) {
				f.delete();
			}

			// Create new output stream and write to file.
			f.createNewFile();
			FileOutputStream fos = new FileOutputStream(f);
			try {
				// Quality 100 is the highest value the JPEG encoder accepts.
				if (!bmp[0].compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
					throw new IOException("JPEG compression failed");
				}
			} finally {
				fos.close();
			}
			Logger.info("BaseActivity", "onDoInBackground@SaveImageToMemoryTask: file path:" + 
				f.getAbsolutePath());
			
			return f.getAbsolutePath();
		} catch (IOException e) {
			Logger.error("BaseActivity", "Error@SaveImageToMemoryTask:" + e.getMessage(), e);
			return null;
		}
	}
}
