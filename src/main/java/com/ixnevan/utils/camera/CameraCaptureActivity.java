package com.ixnevan.utils.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.ixnevan.utils.Logger;

import java.io.File;

/**
 * Takes a photo for the avatar or a payment proof: opens the device's camera app with a file of
 * its own as output (reached through CaptureFileProvider) and returns that file's Uri as the
 * result's data and as EXTRA_OUTPUT.
 * Cancelled or failed captures return RESULT_CANCELED.
 */
public class CameraCaptureActivity extends Activity {
	public static final String EXTRA_OUTPUT = "com.example.camera.CameraActivity.EXTRA_OUTPUT";
	private static final int REQUEST_CAPTURE = 1;
	private static final String STATE_OUTPUT = "output";

	private Uri output;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			output = savedInstanceState.getParcelable(STATE_OUTPUT);
			return;
		}
		File photo = new File(captureDir(this), "img" + System.currentTimeMillis() + ".jpg");
		output = Uri.fromFile(photo);
		Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera app writes through this app's provider: another app may not be handed a file:// Uri
		capture.putExtra(MediaStore.EXTRA_OUTPUT, CaptureFileProvider.uriFor(photo));
		capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		try {
			startActivityForResult(capture, REQUEST_CAPTURE);
		} catch (ActivityNotFoundException e) {
			Logger.error("CameraCaptureActivity", "No camera app", e);
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/** Where photos are taken to: the app's picture folder, else its private files folder. */
	public static File captureDir(Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(STATE_OUTPUT, output);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CAPTURE) {
			return;
		}
		if (resultCode == RESULT_OK && output != null && new File(output.getPath()).exists()) {
			Intent result = new Intent();
			result.setData(output);
			result.putExtra(EXTRA_OUTPUT, output);
			setResult(RESULT_OK, result);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
