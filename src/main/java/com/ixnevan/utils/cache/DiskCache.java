package com.ixnevan.utils.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixnevan.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmaps kept as files in a folder of the app's cache directory, one file per key. When the
 * folder grows past its size limit, the files used longest ago are deleted.
 */
public final class DiskCache {

	private final File folder;
	private final long maxBytes;
	private final Bitmap.CompressFormat format;

	public DiskCache(Context context, String name, int maxBytes, Bitmap.CompressFormat format) throws IOException {
		this.folder = new File(context.getCacheDir(), name);
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Cannot create cache folder " + folder.getAbsolutePath());
		}
		this.maxBytes = maxBytes;
		this.format = format;
	}

	public final File getCacheFolder() {
		return folder;
	}

	/**
	 * Returns null when nothing is stored under key or the file cannot be decoded.
	 */
	public final Bitmap getBitmap(String key) {
		File file = fileFor(key);
		if (!file.isFile()) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		if (bitmap != null) {
			file.setLastModified(System.currentTimeMillis());
		}
		return bitmap;
	}

	public final void putBitmap(String key, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		File file = fileFor(key);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(format, 100, out);
		} catch (IOException e) {
			Logger.log("DiskCache", "Error:" + e.getMessage());
			file.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		trim();
	}

	/**
	 * Keys may be URLs: every character that cannot stand in a file name becomes '_'.
	 */
	private File fileFor(String key) {
		return new File(folder, key.replaceAll("[^A-Za-z0-9._-]", "_"));
	}

	private void trim() {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File f : files) {
			total += f.length();
		}
		while (total > maxBytes) {
			File oldest = null;
			for (File f : files) {
				if (f.exists() && (oldest == null || f.lastModified() < oldest.lastModified())) {
					oldest = f;
				}
			}
			if (oldest == null) {
				return;
			}
			total -= oldest.length();
			oldest.delete();
		}
	}
}
