/*
 * Describes a game entry: the activity it opens, an internal name, a sort order, optional extras
 * and its name per language. The constructor fills the language map from a JSON string, and
 * getLocalizedName picks from that map by the app's current language setting.
 */
package com.ixnevan.object;

import android.app.Activity;

import com.ixnevan.utils.AppConfig2;
import com.ixnevan.utils.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalizedGame implements Serializable {
	private Class<? extends Activity> activityClass;
	private String name;
	private HashMap<String, String> localizedNames = new HashMap<String, String>();
	private int order;

	public HashMap<String, String> extras;
	public String iconUrl;
	public String description;
	
	/**
	 * @param activityClass
	 * @param name
	 * @param localizedNames JSON object of names by language code, or a plain name
	 * @param order
	 */
	public LocalizedGame(Class<? extends Activity> activityClass, String name, String localizedNames, int order) {
		this.activityClass = activityClass;
		this.name = name;
		
		// For '{"vn":"A","en":"B"}' the map becomes vi to A and en to B, because the vn code is
		// stored as vi.
		try {
			JSONObject json = new JSONObject(localizedNames);
			
			Iterator<String> i = json.keys();
			while (i.hasNext()) {
				String key =i.next();
				String value = json.getString(key);
				
				if (key.equals("vn")) {
					this.localizedNames.put("vi", value);
				} else {
					this.localizedNames.put(key, value);
				}		
			}
		} catch (JSONException e) {
			e.printStackTrace();
			
			// not JSON: use the raw string for vi and en
			this.localizedNames.put("vi", localizedNames);
			this.localizedNames.put("en", localizedNames);
		}
		
		this.order = order;
	}
	
	public LocalizedGame(Class<? extends Activity> activityClass, String name, String localizedNames, int order, HashMap<String, String> extras) {
		this(activityClass, name, localizedNames, order);
		// Extras are set only by this constructor; the four-argument one leaves them null.
		this.extras = extras;
	}

	public final String getName() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}

	public final String getLocalizedName() {
		Logger.debug("HomeGameItem", "lang: " + AppConfig2.language + ", " + localizedNames.get(AppConfig2.language));
		// Returns null when the map has no entry for the current language, e.g. a plain-string
		// name looked up in a third language.
		return localizedNames.get(AppConfig2.language);
	}

	public final int getOrder() {
		return order;
	}

	public final Class<? extends Activity> getActivityClass() {
		return activityClass;
	}
}
