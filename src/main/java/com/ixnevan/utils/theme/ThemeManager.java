/*
 * Supplies the bitmaps for game tables, game backgrounds, the main and VIP backgrounds and the
 * loading splash. Where a stored URL is known, a getter first tries the image saved under it in a
 * disk cache; otherwise it decodes a bundled drawable. Decoded drawables and disk hits share one
 * map of weak references, so they are reused while something else still holds them and decoded
 * again once collected. init supplies the Context, preferences and disk cache that the getters
 * read, so it has to run first. AppConfig.vipMode makes getGameBackground and getBackground return
 * fixed drawables.
 */
package com.ixnevan.utils.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import com.ixnevan.object.ImageCache;
import com.ixnevan.ui.R;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.cache.DiskCache;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * ThemeManager
 * 
 */
public final class ThemeManager {

    private static volatile ThemeManager instance;

    /**
     * Preference keys under which the background and loading image URLs are stored.
     */
    private final String loadingUrlKey  = "LOADING_URL_KEY";
    private final String backgroundUrlKey  = "BACKGROUND_URL_KEY";

    /**
     * Maps a game name to a downloaded background URL, which getGameBackground tries before
     * resourceIds.
     */
    private Hashtable<String, String> urls      = new Hashtable<String, String>();
    /**
     * Maps a game name to the bundled background used when no downloaded image is found.
     * getGameBackground unboxes the value, so each game it is asked for needs an entry here.
     */
    private Hashtable<String, Integer> resourceIds  = new Hashtable<String, Integer>();
    private Hashtable<String, String> themeUrls  = new Hashtable<String, String>();
    private final Object lock = new Object();
    private String vipBackgroundUrl;
    private String loadingUrl;
    private String backgroundUrl;

    private boolean hasDiskCache;
    private DiskCache diskCache;
    private SharedPreferences prefs;
    /**
     * Keyed both by hex resource ID and by URL. A URL key may hold null to record a disk miss.
     */
    private Map<String, WeakReference<Bitmap>> bitmapCache;
    private Bitmap backgroundBitmap;
    private Context context;
    private static int instanceCount = 0;
    private ThemeManager() {
        vipBackgroundUrl = "";
        loadingUrl = "";
        backgroundUrl = "";
        hasDiskCache = false;
        // Each single get or put is synchronized, but a check followed by a put is not atomic as a
        // whole.
        bitmapCache = Collections.synchronizedMap(new HashMap<String, WeakReference<Bitmap>>());
        backgroundBitmap = null;

        // default table backgrounds per game
        resourceIds.put("PHOM", new Integer(R.drawable.bg_table_longho));
        resourceIds.put("POKER", new Integer(R.drawable.bg_table_longho));
        resourceIds.put("XITO", new Integer(R.drawable.bg_table_longho));
        resourceIds.put("LIENG", new Integer(R.drawable.bg_table_longho));
        resourceIds.put("CHUONG", new Integer(R.drawable.bg_table_longho));
        resourceIds.put("TIENLEN_NAM", new Integer(R.drawable.bg_table_longho));
        resourceIds.put("TLMN_DEMLA", new Integer(R.drawable.bg_table_longho));
        resourceIds.put("TIENLEN_BAC", new Integer(R.drawable.bg_table_longho));
        resourceIds.put("TLMB_DEMLA", new Integer(R.drawable.bg_table_longho));
        resourceIds.put("BAICAO", new Integer(R.drawable.bg_table_longho));
        resourceIds.put("BACAY", new Integer(R.drawable.bg_table_longho));
        resourceIds.put("LIENGMAU", new Integer(R.drawable.bg_table_longho));
        resourceIds.put("BACAYGA", new Integer(R.drawable.bg_table_longho));
        resourceIds.put("XAM", new Integer(R.drawable.bg_table_longho));
        resourceIds.put("MAUBINH", new Integer(R.drawable.bg_table_longho));
        resourceIds.put("BIG2", new Integer(R.drawable.bg_table_longho));
        resourceIds.put("LONGHO", new Integer(R.drawable.bg_table_longho));
        // XOCDIA and BAUCUA share one drawable, and MAUBINH3 and SICBO share another; every other
        // game uses bg_table_longho.
        resourceIds.put("XOCDIA", new Integer(R.drawable.bg_game_xocdia_table_img));
        resourceIds.put("BACCARAT", new Integer(R.drawable.bg_table_longho));
        resourceIds.put("MAUBINH3", new Integer(R.drawable.bg_game_poker3card_img));
        resourceIds.put("SICBO", new Integer(R.drawable.bg_game_poker3card_img));
        resourceIds.put("BAUCUA", new Integer(R.drawable.bg_game_xocdia_table_img));
    }

    /**
     * Decodes res only when the entry under key is absent, cleared or recycled, and then stores
     * the new bitmap weakly under that key. Callers pass the resource ID in hex as the key; for
     * example, 0x7f020001 gives "7f020001".
     */
    private Bitmap loadCachedResource(String key, int res) {
        Bitmap img = null;

        // decoded resources are only weakly cached
        WeakReference<Bitmap> ref = bitmapCache.get(key);
        if (ref != null) {
            img = ref.get();
        }

        // A recycled bitmap cannot be drawn, so it is decoded again rather than returned.
        if (img == null || img.isRecycled()) {
            img = BitmapFactory.decodeResource(context.getResources(), res);
            bitmapCache.put(key, new WeakReference<Bitmap>(img));
        }

        return img;
    }

    /**
     * Built without a Context, which init supplies later.
     */
    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }

        return instance;
    }

    /**
     * Looks in ImageCache first, then in the weak map, then on disk. It returns null at once when
     * init could not create the disk cache.
     */
    private Bitmap getCachedBitmap(String url) {
        if (!hasDiskCache) {
            return null;
        }
        // A hit here is returned without touching the weak map or the disk.
        Bitmap bitmap = ImageCache.getInstance().findHashedBitmap(url);
        if (null == bitmap) {
            // A cleared reference sends the lookup back to the disk.
            WeakReference<Bitmap> ref = bitmapCache.get(url);
            if (ref != null) {
                bitmap = ref.get();
            }
            // While bitmap is still null, this test fails only for a URL stored with a null value,
            // which is the recorded miss.
            if (bitmap == null && (ref != null || !bitmapCache.containsKey(url))) {
                // Disk entries are keyed by the decimal string of the URL's hashCode. A miss is
                // stored too, as a null value, so the disk is read once per missing URL.
                bitmap = diskCache.getBitmap(String.valueOf(url.hashCode()));
                bitmapCache.put(url, bitmap == null ? null : new WeakReference<Bitmap>(bitmap));
            }
        }
        return bitmap;
    }

    /**
     * LONGHO and BACCARAT share img_table_longho, and any name not listed gets img_table_tl. table
     * must be non-null because equals is called on it.
     */
    public final Bitmap getTableBitmap(String table) {
        Logger.debug("Theme", "getTableBitmap " + table);
        Bitmap bmp = null;
        if (table.equals("LONGHO") || table.equals("BACCARAT")) {
            bmp = loadCachedResource(Integer.toHexString(R.drawable.img_table_longho), R.drawable.img_table_longho);
        } else if (table.equals("MAUBINH3")) {
            bmp = loadCachedResource(Integer.toHexString(R.drawable.src_poker3cards_table_img),
                    R.drawable.src_poker3cards_table_img);
        } else if (table.equals("XOCDIA")) {
            bmp = loadCachedResource(Integer.toHexString(R.drawable.src_game_xocdia_table_img),
                    R.drawable.src_game_xocdia_table_img);
        } else if (table.equals("SICBO")) {
            bmp = loadCachedResource(Integer.toHexString(R.drawable.table), R.drawable.table);
        } else {
            bmp = loadCachedResource(Integer.toHexString(R.drawable.img_table_tl), R.drawable.img_table_tl);
        }
        return bmp;
    }

    /**
     * Null before init, or when the disk cache could not be created.
     */
    public final String getCachePath() {
        if (diskCache == null) {
            return null;
        }
        return diskCache.getCacheFolder().getAbsolutePath();
    }

    public final void init(Context c) {
        context = c;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            diskCache = new DiskCache(context, "themes", 10 * 1024 * 1024, Bitmap.CompressFormat.PNG);
            hasDiskCache = true;
        } catch (IOException e) {
            diskCache = null;
            hasDiskCache = false;
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the game's downloaded background when urls has a URL for it and a cache yields the
     * image; otherwise it returns the game's drawable from resourceIds.
     */
    public final Bitmap getGameBackground(String game) {
        if (AppConfig.vipMode) {
            return loadCachedResource(Integer.toHexString(R.drawable.loading_background_tet),
                    R.drawable.loading_background_tet);
        }
        String str = "";
        if (urls.containsKey(game)) {
            str = urls.get(game);
        }

        Bitmap bmp = null;
        if (str != null && str.length() > 0) {
            bmp = getCachedBitmap(str);
        }
        
        if (bmp == null) {
            // Unboxing fails for a game with no entry, so the game has to be one of the keys set
            // in the constructor.
            int resid = resourceIds.get(game);
            bmp = loadCachedResource(Integer.toHexString(resid), resid);
        }
        return bmp;
    }

    /**
     * The first non-null result, whether downloaded or a drawable, is kept in backgroundBitmap and
     * returned by later non-VIP calls.
     */
    public final Bitmap getBackground() {    	
        if (AppConfig.vipMode) {
            return loadCachedResource(Integer.toHexString(R.drawable.vip_bg), R.drawable.vip_bg);
        }

        if (backgroundBitmap != null) {
            return backgroundBitmap;
        }

        Bitmap bmp = null;

        Logger.log("Theme", "getBackground");

        // The preference is read only while the field is empty, as on the first call after
        // construction.
        if (backgroundUrl == null || backgroundUrl.length() == 0) {
            backgroundUrl = prefs.getString(backgroundUrlKey, "");
        }

        if (backgroundUrl.length() > 0) {
            bmp = getCachedBitmap(backgroundUrl);
        }

        if (bmp == null && context != null) {
            bmp = loadCachedResource(Integer.toHexString(R.drawable.loading_background_tet),
                    R.drawable.loading_background_tet);
        }

        // A null result leaves backgroundBitmap null, so the next call runs the lookup again.
        backgroundBitmap = bmp;
        return bmp;
    }

	public final Bitmap getVipBackground() {
		return loadCachedResource(Integer.toHexString(R.drawable.vip_bg), R.drawable.vip_bg);
	}

    /**
     * Follows the same lookup order as getBackground, using loadingUrl and the splash drawable.
     * The result is not kept, so each call goes through the caches again.
     */
    public final Bitmap getLoadingBitmap() {
        Bitmap bmp = null;

        if(loadingUrl == null || loadingUrl.length() == 0) {
            loadingUrl = prefs.getString(loadingUrlKey, "");
        }

        if (loadingUrl.length() > 0) {
            bmp = getCachedBitmap(loadingUrl);
        }

        if (bmp == null && context != null) {
            bmp = loadCachedResource(Integer.toHexString(R.drawable.splash_img_tet), R.drawable.splash_img_tet);
        }

        return bmp;
    }

	/**
	 * vipBackgroundUrl starts as the empty string, so this returns background_img_tet unless that
	 * field holds a URL with a cached image.
	 */
	public final Bitmap getBackgroundBitmap() {
		Bitmap bmp = null;
		if (vipBackgroundUrl.length() > 0) {
			bmp = getCachedBitmap(vipBackgroundUrl);
		}
		if (bmp == null && context != null) {
			bmp = loadCachedResource(Integer.toHexString(R.drawable.background_img_tet), R.drawable.background_img_tet);
		}
		return bmp;
	}

	/**
	 * Shares vipBackgroundUrl with getBackgroundBitmap; only the fallback drawable differs.
	 */
	public final Bitmap getVipSplashBitmap() {
		Bitmap bmp = null;
		if (vipBackgroundUrl.length() > 0) {
			bmp = getCachedBitmap(vipBackgroundUrl);
		}
		if (bmp == null && context != null) {
			bmp = loadCachedResource(Integer.toHexString(R.drawable.splash_img_tet_vip), R.drawable.splash_img_tet_vip);
		}
		return bmp;
	}
}
