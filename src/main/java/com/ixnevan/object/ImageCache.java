/*
 * Serves bitmaps by key from an LRU memory cache, a map of soft references and an optional disk
 * cache, and downloads misses in the background. On a miss fetchBitmap returns null and registers
 * the observer under the key. It starts an ImageDownloadTask only for the first request, so later
 * callers join the same pending notice. The task's callback removes the pending entry, notifies or
 * drops its observers and fills the cache tiers, and disk access is serialized on diskLock.
 */
package com.ixnevan.object;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.util.LruCache;

import com.ixnevan.utils.cache.DiskCache;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public final class ImageCache {

	/**
	 * Memory budget passed to the LRU cache: 2 MB below Honeycomb, 12 MB from Honeycomb on.
	 */
	static int cacheSize = 2*1024*1024; //2M
	static{
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			cacheSize = 2*1024*1024; //2M
		}else{
			cacheSize = 12*1024*1024; //12M
		}
	}
	
	LruCache<String, Bitmap> memoryCache = new BitmapMemoryCache(this, cacheSize);
	private Map<String, SoftReference<Bitmap>> softCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	private Hashtable<String, Observable> pendingObservers = new Hashtable<String, Observable>();

	private DiskCache diskCache;
	private final Object diskLock = new Object();
	
	private static volatile ImageCache instance = null;
	
	private ImageCache(){
	}
	
	public static ImageCache getInstance(){
		if(instance == null){
			instance = new ImageCache();
		}
		
		return instance;
	}

	/**
	 * Keys the pending entry by url and looks on disk under url.hashCode(), which matches what
	 * onHashedImageDownloaded writes for a task built without a key.
	 */
	public final synchronized Bitmap fetchBitmap(Observer observer, String url) {
		Bitmap bitmap = findHashedBitmap(url);
		if (bitmap == null) {
			if (pendingObservers.containsKey(url)) {
				pendingObservers.get(url).addObserver(observer);
			} else {
				Observable pending = new PendingObservable(this);
				pendingObservers.put(url, pending);
				pending.addObserver(observer);
				
				ImageDownloadTask task = new ImageDownloadTask(this);
				// From Honeycomb the thread pool executor is named explicitly so several downloads
				// can run in parallel.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
				}else{
					task.execute(url);
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * Keys memory, disk and the pending entry by hashedName while downloading from url; the task
	 * carries hashedName so onImageDownloaded stores the result under it.
	 */
	public final synchronized Bitmap fetchBitmap(Observer observer, String url, String hashedName) {
		Bitmap bitmap = findBitmap(hashedName);
		if (bitmap == null) {
			if (pendingObservers.containsKey(hashedName)) {
				pendingObservers.get(hashedName).addObserver(observer);
			} else {
				PendingObservable pending = new PendingObservable(this);
				pendingObservers.put(hashedName, pending);
				pending.addObserver(observer);

				ImageDownloadTask task = new ImageDownloadTask(this, hashedName);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
				} else {
					task.execute(url);
				}
			}
		}
		return bitmap;
	}
	
	static Context context;
	private static final int DISK_IMAGECACHE_SIZE = 1024 * 1024 * 20; // 20M
	
	/**
	 * Also sets the static context used by getResourceBitmap and ImageDownloadTask; if the disk
	 * cache cannot be opened, diskCache stays null and lookups skip the disk tier.
	 */
	public final void initDiskCache(Context context){
		ImageCache.context = context;
		try {
			diskCache = new DiskCache(ImageCache.context, "sourceonair",
					DISK_IMAGECACHE_SIZE, Bitmap.CompressFormat.PNG);
		} catch (IOException e) {
			diskCache = null;
			e.printStackTrace();
		}
	}

	private Bitmap findBitmap(String url) {
		Bitmap b = null;
		if (url == null) {
			return b;
		}
		b = memoryCache.get(url);
		if (b == null) {
			// A key missing from softCache makes get return null, and the resulting exception is
			// swallowed so the lookup falls through to the disk.
			try {
				b = softCache.get(url).get(); // Note NullPointException
			} catch (Exception e) {
			}
		}

		if (b == null && diskCache != null) {
			synchronized (diskLock) {
				b = diskCache.getBitmap(url);
			}
			// A disk hit is copied back into both memory tiers so the next lookup avoids the disk.
			if (b != null) {
				memoryCache.put(url, b);
				softCache.put(url, new SoftReference<Bitmap>(b));
			}
		}
		return b;
	}

	public final Bitmap getResourceBitmap(String url, int resId) {
		Bitmap b = null;
		if (url == null || context == null) {
			return b;
		}
		b = memoryCache.get(url);
		if (b == null) {
			try {
				b = softCache.get(url).get(); // Note NullPointException
			} catch (Exception e) {
				
			}
		}
		
		// A recycled cached bitmap is also replaced by a fresh decode of resId, stored under url.
		if (b == null || b.isRecycled()) {
			b = BitmapFactory.decodeResource(context.getResources(), resId);
			memoryCache.put(url, b);
			softCache.put(url, new SoftReference<Bitmap>(b));
		}
		
		return b;
	}

	public final Bitmap findHashedBitmap(String url) {

		Bitmap b = null;
		if (url == null) {
			return b;
		}
		b = memoryCache.get(url);
		if (b == null) {
			try {
				b = softCache.get(url).get(); // Note NullPointException
			} catch (Exception e) {
			}
		}
		if (b == null && diskCache != null) {
			synchronized (diskLock) {
				b = diskCache.getBitmap(String.valueOf(url.hashCode()));
			}
			if (b != null) {
				memoryCache.put(url, b);
				softCache.put(url, new SoftReference<Bitmap>(b));
			}
		}
		return b;
	}

	public final void onImageDownloaded(String url, byte[] imageBytes) {
		if (pendingObservers.containsKey(url)) {
			Observable pending = pendingObservers.get(url);
			pendingObservers.remove(url);
			try {
				// Observers hear the result before it is cached; if decoding yields null, the
				// LruCache put throws, the catch swallows it and nothing is cached.
				Bitmap b = BitmapFactory.decodeByteArray(imageBytes, 0,
						imageBytes.length);
				pending.notifyObservers(b); // can be null -- no matter
				memoryCache.put(url, b);
				softCache.put(url, new SoftReference<Bitmap>(b));
				if (diskCache != null) {
					synchronized (diskLock) {
						diskCache.putBitmap(url, b);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}catch (OutOfMemoryError e){
				e.printStackTrace();
			}
			// Runs after the catches, so observers are dropped on a decode failure as well.
			pending.deleteObservers();
		}
	}

	public final void onHashedImageDownloaded(String url, byte[] imageBytes) {
		if (pendingObservers.containsKey(url)) {
			Observable pending = pendingObservers.get(url);
			pendingObservers.remove(url);
			try {
				Bitmap b = BitmapFactory.decodeByteArray(imageBytes, 0,
						imageBytes.length);
				pending.notifyObservers(b); // can be null -- no matter
				memoryCache.put(url, b);
				softCache.put(url, new SoftReference<Bitmap>(b));
				if (diskCache != null) {
					synchronized (diskLock) {
						// Stored under url.hashCode() so that findHashedBitmap finds it on disk.
						diskCache.putBitmap(String.valueOf(url.hashCode()), b);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}catch (OutOfMemoryError e){
				e.printStackTrace();
			}
			pending.deleteObservers();
		}
	}

	public final void cancelPending(String url) {
		if (pendingObservers.containsKey(url)) {
			Observable pending = pendingObservers.get(url);
			pendingObservers.remove(url);
			pending.deleteObservers();
		}
	}

	/**
	 * Observers are dropped without notice; a task finishing later finds no entry and its result
	 * is discarded.
	 */
	public final void clearPending() {
		pendingObservers.clear();
	}

	/**
	 * Only the memory tiers are cleared; a disk copy can still be found by the next lookup.
	 */
	public final void removeBitmap(String url) {
		memoryCache.remove(url);
		softCache.remove(url);
	}
}
