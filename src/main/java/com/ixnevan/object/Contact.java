package com.ixnevan.object;

import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects values as JSON arrays keyed by name. The subject is kept outside the JSON.
 */
public final class Contact {
	private String subject;
	JSONObject json = new JSONObject();
	
	public final JSONObject getJson() {
		return json;
	}
	
	public final void setSubject(String subject) {
		this.subject = subject;
	}
	
	/**
	 * Appends a value to the JSON array stored under the key, creating the array if absent.
	 * 
	 * @param key name
	 * @param value value to append
	 */
	public final void appendValue(String key, String value) {
		try {
			if (!json.has(key)) {
				json.put(key, new JSONArray());
			}
			// Repeated calls append, keeping duplicates. Two calls appendValue("a", "x") give
			// {"a":["x","x"]}.
			json.getJSONArray(key).put(value);
		} catch (JSONException e) {
			Logger.error("Contact_ALICE", "Error@put:" + e.getMessage(),e);
		}	
	}
	
	public final String getSubject() {
		return subject;
	}

}
