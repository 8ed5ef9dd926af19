package com.ixnevan.utils.camera;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Lets the camera app write the photo that this app asks for: content://com.ixnevan.ui.capture/NAME
 * opens the file NAME in the capture folder (CameraCaptureActivity.captureDir), and no other file.
 * The camera app gets the right to write it from the capture intent's grant alone.
 */
public class CaptureFileProvider extends ContentProvider {
	static final String AUTHORITY = "com.ixnevan.ui.capture";

	/** The content Uri that stands for a photo file of the capture folder. */
	public static Uri uriFor(File photo) {
		return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(AUTHORITY)
				.appendPath(photo.getName()).build();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File dir = CameraCaptureActivity.captureDir(getContext());
		String name = uri.getLastPathSegment();
		File file = new File(dir, name == null ? "" : name);
		try {
			// A name such as ".." would leave the folder
			if (!dir.getCanonicalFile().equals(file.getCanonicalFile().getParentFile())) {
				throw new FileNotFoundException(uri.toString());
			}
		} catch (IOException e) {
			throw new FileNotFoundException(uri.toString());
		}
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
